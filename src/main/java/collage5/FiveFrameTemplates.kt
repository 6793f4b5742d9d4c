/*
 * Five-photo layouts, thirty-two in all, numbered frame0 to frame31 without a break: each call
 * passes collage_5_N.png to TemplateParser.parse and asserts the result non-null. No result is
 * stored, so repeated calls parse again.
 */
package collage5

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 5-photo collage layouts, one per frame asset collage_5_M.png; TemplateParser derives each grid from its name. */
object FiveFrameTemplates {
    /**
     * A null from the parser throws NullPointerException at this call; the caller gets no nullable
     * result to check.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_5_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_5_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_5_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_5_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_5_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_5_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_5_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_5_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_5_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_5_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_5_10.png")!!
    fun frame11(): TemplateItem = TemplateParser.parse("collage_5_11.png")!!
    /**
     * Function and asset numbers always agree, so frame12 parses collage_5_12.png.
     */
    fun frame12(): TemplateItem = TemplateParser.parse("collage_5_12.png")!!
    fun frame13(): TemplateItem = TemplateParser.parse("collage_5_13.png")!!
    fun frame14(): TemplateItem = TemplateParser.parse("collage_5_14.png")!!
    fun frame15(): TemplateItem = TemplateParser.parse("collage_5_15.png")!!
    fun frame16(): TemplateItem = TemplateParser.parse("collage_5_16.png")!!
    fun frame17(): TemplateItem = TemplateParser.parse("collage_5_17.png")!!
    fun frame18(): TemplateItem = TemplateParser.parse("collage_5_18.png")!!
    fun frame19(): TemplateItem = TemplateParser.parse("collage_5_19.png")!!
    fun frame20(): TemplateItem = TemplateParser.parse("collage_5_20.png")!!
    fun frame21(): TemplateItem = TemplateParser.parse("collage_5_21.png")!!
    /**
     * Every function here has the same shape; adding one means a new frameN naming
     * collage_5_N.png.
     */
    fun frame22(): TemplateItem = TemplateParser.parse("collage_5_22.png")!!
    fun frame23(): TemplateItem = TemplateParser.parse("collage_5_23.png")!!
    fun frame24(): TemplateItem = TemplateParser.parse("collage_5_24.png")!!
    fun frame25(): TemplateItem = TemplateParser.parse("collage_5_25.png")!!
    fun frame26(): TemplateItem = TemplateParser.parse("collage_5_26.png")!!
    fun frame27(): TemplateItem = TemplateParser.parse("collage_5_27.png")!!
    fun frame28(): TemplateItem = TemplateParser.parse("collage_5_28.png")!!
    fun frame29(): TemplateItem = TemplateParser.parse("collage_5_29.png")!!
    fun frame30(): TemplateItem = TemplateParser.parse("collage_5_30.png")!!
    /**
     * The largest number here, so frame31 is the last layout this object offers for five photos.
     */
    fun frame31(): TemplateItem = TemplateParser.parse("collage_5_31.png")!!
}
