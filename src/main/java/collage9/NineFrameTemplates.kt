/*
 * Nine-photo layouts, twelve in all, frame0 to frame11: each call parses collage_9_N.png through
 * TemplateParser and asserts it non-null, caching nothing.
 */
package collage9

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 9-photo collage layouts, one per frame asset collage_9_M.png; TemplateParser derives each grid from its name. */
object NineFrameTemplates {
    /**
     * The !! throws NullPointerException at this call when the parser returns null.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_9_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_9_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_9_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_9_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_9_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_9_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_9_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_9_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_9_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_9_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_9_10.png")!!
    /**
     * Last layout: frame11 parses collage_9_11.png.
     */
    fun frame11(): TemplateItem = TemplateParser.parse("collage_9_11.png")!!
}
