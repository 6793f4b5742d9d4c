/*
 * Seven-photo layouts, eleven in all, frame0 to frame10, each parsed from collage_7_N.png on every
 * call.
 */
package collage7

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 7-photo collage layouts, one per frame asset collage_7_M.png; TemplateParser derives each grid from its name. */
object SevenFrameTemplates {
    /**
     * The !! throws NullPointerException at this call if the parser returns null for the name.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_7_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_7_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_7_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_7_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_7_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_7_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_7_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_7_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_7_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_7_9.png")!!
    /**
     * Last layout: frame10 parses collage_7_10.png.
     */
    fun frame10(): TemplateItem = TemplateParser.parse("collage_7_10.png")!!
}
