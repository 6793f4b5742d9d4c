/*
 * Eight-photo layouts, seventeen in all, frame0 to frame16: each call parses collage_8_N.png with
 * TemplateParser and asserts a non-null result, storing nothing.
 */
package collage8

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 8-photo collage layouts, one per frame asset collage_8_M.png; TemplateParser derives each grid from its name. */
object EightFrameTemplates {
    /**
     * A null from the parser throws NullPointerException at this call, so the failure shows at the
     * frame asked for.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_8_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_8_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_8_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_8_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_8_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_8_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_8_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_8_7.png")!!
    /**
     * Function and asset numbers always match; frame8 parses collage_8_8.png.
     */
    fun frame8(): TemplateItem = TemplateParser.parse("collage_8_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_8_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_8_10.png")!!
    fun frame11(): TemplateItem = TemplateParser.parse("collage_8_11.png")!!
    fun frame12(): TemplateItem = TemplateParser.parse("collage_8_12.png")!!
    fun frame13(): TemplateItem = TemplateParser.parse("collage_8_13.png")!!
    fun frame14(): TemplateItem = TemplateParser.parse("collage_8_14.png")!!
    fun frame15(): TemplateItem = TemplateParser.parse("collage_8_15.png")!!
    /**
     * The highest layout number for eight photos.
     */
    fun frame16(): TemplateItem = TemplateParser.parse("collage_8_16.png")!!
}
