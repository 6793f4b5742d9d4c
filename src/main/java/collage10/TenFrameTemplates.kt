/*
 * Ten-photo layouts by asset name: each frameN passes collage_10_N.png to TemplateParser.parse,
 * nine layouts in all, with nothing cached here.
 */
package collage10

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 10-photo collage layouts, one per frame asset collage_10_M.png; TemplateParser derives each grid from its name. */
object TenFrameTemplates {
    /**
     * The !! makes a null from the parser throw NullPointerException at this call rather than
     * reach the caller.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_10_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_10_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_10_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_10_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_10_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_10_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_10_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_10_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_10_8.png")!!
}
