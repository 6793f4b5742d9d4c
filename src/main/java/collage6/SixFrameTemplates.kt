/*
 * Six-photo layouts, fifteen in all, frame0 to frame14: each call parses collage_6_N.png through
 * TemplateParser and asserts it non-null.
 */
package collage6

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 6-photo collage layouts, one per frame asset collage_6_M.png; TemplateParser derives each grid from its name. */
object SixFrameTemplates {
    /**
     * The !! throws NullPointerException at this call when the parser returns null, and nothing is
     * cached, so each call parses again.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_6_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_6_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_6_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_6_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_6_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_6_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_6_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_6_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_6_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_6_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_6_10.png")!!
    fun frame11(): TemplateItem = TemplateParser.parse("collage_6_11.png")!!
    fun frame12(): TemplateItem = TemplateParser.parse("collage_6_12.png")!!
    fun frame13(): TemplateItem = TemplateParser.parse("collage_6_13.png")!!
    /**
     * frame14 parses collage_6_14.png, the last and highest-numbered layout here.
     */
    fun frame14(): TemplateItem = TemplateParser.parse("collage_6_14.png")!!
}
