/*
 * Four-photo layouts, twenty-five in all: each frameN call hands collage_4_N.png to
 * TemplateParser.parse and asserts a non-null result, with nothing cached between calls.
 */
package collage4

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 4-photo collage layouts, one per frame asset collage_4_M.png; TemplateParser derives each grid from its name. */
object FourFrameTemplates {
    /**
     * The !! throws NullPointerException at this call if the parser returns null, so a bad name
     * fails where that frame is asked for.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_4_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_4_1.png")!!
    /**
     * After frame2 the next function is frame4; names keep the asset's number, so frame4 parses
     * collage_4_4.png.
     */
    fun frame2(): TemplateItem = TemplateParser.parse("collage_4_2.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_4_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_4_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_4_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_4_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_4_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_4_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_4_10.png")!!
    fun frame11(): TemplateItem = TemplateParser.parse("collage_4_11.png")!!
    fun frame12(): TemplateItem = TemplateParser.parse("collage_4_12.png")!!
    fun frame13(): TemplateItem = TemplateParser.parse("collage_4_13.png")!!
    fun frame14(): TemplateItem = TemplateParser.parse("collage_4_14.png")!!
    fun frame15(): TemplateItem = TemplateParser.parse("collage_4_15.png")!!
    fun frame16(): TemplateItem = TemplateParser.parse("collage_4_16.png")!!
    /**
     * From here the numbers run without a break up to frame25.
     */
    fun frame17(): TemplateItem = TemplateParser.parse("collage_4_17.png")!!
    fun frame18(): TemplateItem = TemplateParser.parse("collage_4_18.png")!!
    fun frame19(): TemplateItem = TemplateParser.parse("collage_4_19.png")!!
    fun frame20(): TemplateItem = TemplateParser.parse("collage_4_20.png")!!
    fun frame21(): TemplateItem = TemplateParser.parse("collage_4_21.png")!!
    fun frame22(): TemplateItem = TemplateParser.parse("collage_4_22.png")!!
    fun frame23(): TemplateItem = TemplateParser.parse("collage_4_23.png")!!
    fun frame24(): TemplateItem = TemplateParser.parse("collage_4_24.png")!!
    /**
     * Highest layout number for four photos.
     */
    fun frame25(): TemplateItem = TemplateParser.parse("collage_4_25.png")!!
}
