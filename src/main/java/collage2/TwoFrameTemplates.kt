/*
 * Two-photo layouts, twelve in all: each frameN call parses collage_2_N.png again, since nothing
 * here stores a result.
 */
package collage2

import lib.module.photocore.model.TemplateItem
import templates.TemplateParser

/** The 2-photo collage layouts, one per frame asset collage_2_M.png; TemplateParser derives each grid from its name. */
object TwoFrameTemplates {
    /**
     * The !! throws NullPointerException at this call when the parser returns null for the name.
     */
    fun frame0(): TemplateItem = TemplateParser.parse("collage_2_0.png")!!
    fun frame1(): TemplateItem = TemplateParser.parse("collage_2_1.png")!!
    fun frame2(): TemplateItem = TemplateParser.parse("collage_2_2.png")!!
    fun frame3(): TemplateItem = TemplateParser.parse("collage_2_3.png")!!
    fun frame4(): TemplateItem = TemplateParser.parse("collage_2_4.png")!!
    fun frame5(): TemplateItem = TemplateParser.parse("collage_2_5.png")!!
    fun frame6(): TemplateItem = TemplateParser.parse("collage_2_6.png")!!
    fun frame7(): TemplateItem = TemplateParser.parse("collage_2_7.png")!!
    fun frame8(): TemplateItem = TemplateParser.parse("collage_2_8.png")!!
    fun frame9(): TemplateItem = TemplateParser.parse("collage_2_9.png")!!
    fun frame10(): TemplateItem = TemplateParser.parse("collage_2_10.png")!!
    /**
     * The highest number here; the function number always equals the number in its asset name, so
     * frame11 parses collage_2_11.png.
     */
    fun frame11(): TemplateItem = TemplateParser.parse("collage_2_11.png")!!
}
