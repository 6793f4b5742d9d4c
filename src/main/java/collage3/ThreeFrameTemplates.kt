/*
 * Three-photo layouts, forty in all, each built on demand: frameN calls TemplateParser.parse with
 * collage_3_N.png and asserts the result non-null. Nothing is stored in the object, so every call
 * runs the parser again and callers that need a stable item must keep it themselves.
 */
package collage3

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 3-photo collage layouts, one per frame asset collage_3_M.png; TemplateParser derives each grid from its name. */
object ThreeFrameTemplates {
    /**
     * A null from the parser becomes a NullPointerException here, so an unparsable name fails at
     * the first call for that frame, not when the item is used.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_3_0.png")!!
    /**
     * Numbering goes straight from frame1 to frame10; the number in each function name always
     * matches the one in its asset name, not its position in the object.
     */
    fun frame1(): TemplateItem = TemplateParser.parse("collage_3_1.png")!!
    /**
     * For example, frame10 parses collage_3_10.png and is the third function in the object.
     */
    fun frame10(): TemplateItem = TemplateParser.parse("collage_3_10.png")!!
    fun frame11(): TemplateItem = TemplateParser.parse("collage_3_11.png")!!
    fun frame12(): TemplateItem = TemplateParser.parse("collage_3_12.png")!!
    fun frame13(): TemplateItem = TemplateParser.parse("collage_3_13.png")!!
    fun frame14(): TemplateItem = TemplateParser.parse("collage_3_14.png")!!
    fun frame15(): TemplateItem = TemplateParser.parse("collage_3_15.png")!!
    fun frame16(): TemplateItem = TemplateParser.parse("collage_3_16.png")!!
    fun frame17(): TemplateItem = TemplateParser.parse("collage_3_17.png")!!
    fun frame18(): TemplateItem = TemplateParser.parse("collage_3_18.png")!!
    fun frame19(): TemplateItem = TemplateParser.parse("collage_3_19.png")!!
    fun frame20(): TemplateItem = TemplateParser.parse("collage_3_20.png")!!
    fun frame21(): TemplateItem = TemplateParser.parse("collage_3_21.png")!!
    fun frame22(): TemplateItem = TemplateParser.parse("collage_3_22.png")!!
    fun frame23(): TemplateItem = TemplateParser.parse("collage_3_23.png")!!
    fun frame24(): TemplateItem = TemplateParser.parse("collage_3_24.png")!!
    fun frame25(): TemplateItem = TemplateParser.parse("collage_3_25.png")!!
    fun frame26(): TemplateItem = TemplateParser.parse("collage_3_26.png")!!
    fun frame27(): TemplateItem = TemplateParser.parse("collage_3_27.png")!!
    fun frame28(): TemplateItem = TemplateParser.parse("collage_3_28.png")!!
    fun frame29(): TemplateItem = TemplateParser.parse("collage_3_29.png")!!
    fun frame30(): TemplateItem = TemplateParser.parse("collage_3_30.png")!!
    fun frame31(): TemplateItem = TemplateParser.parse("collage_3_31.png")!!
    fun frame32(): TemplateItem = TemplateParser.parse("collage_3_32.png")!!
    /**
     * Every function from frame0 to frame47 has this same shape, so adding a layout here means one
     * more function naming its asset.
     */
    fun frame33(): TemplateItem = TemplateParser.parse("collage_3_33.png")!!
    fun frame34(): TemplateItem = TemplateParser.parse("collage_3_34.png")!!
    fun frame35(): TemplateItem = TemplateParser.parse("collage_3_35.png")!!
    fun frame36(): TemplateItem = TemplateParser.parse("collage_3_36.png")!!
    fun frame37(): TemplateItem = TemplateParser.parse("collage_3_37.png")!!
    fun frame38(): TemplateItem = TemplateParser.parse("collage_3_38.png")!!
    fun frame39(): TemplateItem = TemplateParser.parse("collage_3_39.png")!!
    fun frame40(): TemplateItem = TemplateParser.parse("collage_3_40.png")!!
    fun frame41(): TemplateItem = TemplateParser.parse("collage_3_41.png")!!
    fun frame42(): TemplateItem = TemplateParser.parse("collage_3_42.png")!!
    fun frame43(): TemplateItem = TemplateParser.parse("collage_3_43.png")!!
    fun frame44(): TemplateItem = TemplateParser.parse("collage_3_44.png")!!
    fun frame45(): TemplateItem = TemplateParser.parse("collage_3_45.png")!!
    fun frame46(): TemplateItem = TemplateParser.parse("collage_3_46.png")!!
    /**
     * The last and highest layout number in this object.
     */
    fun frame47(): TemplateItem = TemplateParser.parse("collage_3_47.png")!!
}
