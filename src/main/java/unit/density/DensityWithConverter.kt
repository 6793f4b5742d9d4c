/*
 * Converts values to and from packed Sp values by delegating the arithmetic to converter, and only
 * Sp input is accepted when converting back to pixels.
 */
package unit.density

import com.facebook.appevents.j_2
import unit.conversion.UnitConverter

internal data class DensityWithConverter(override val density: Float, override val fontScale: Float, val converter: UnitConverter) : Density {
   // 4294967296L is the packed unit type of Sp
   override fun toSp(f: Float): Long = j_2.v(4294967296L, converter.convertToSp(f))
   override fun toPx(l: Long): Float {
      if (UnitTypes.areEqual(PackedUnits.typeOf(l), 4294967296L)) {
         return converter.convertFromSp(PackedUnits.valueOf(l))
      } else {
         // Any packed unit type other than Sp is rejected here rather than converted.
         throw IllegalStateException("Only Sp can convert to Px")
      }
   }
}
