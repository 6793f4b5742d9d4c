/*
 * Rebuilds objects from Android Parcels for over twenty unrelated types, using one creator class
 * whose constructor argument kind picks the type. createFromParcel branches on kind. Some branches
 * hand the parcel to the target type's own constructor or creator, others read values one by one
 * in a fixed order and pass them to a constructor, and one turns a binder into a callback.
 * newArray uses the same kind values to allocate a typed array, so each kind must name the same
 * type in both methods. Any kind outside 0 to 21 falls to the AppInfoTable branch in both.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.media3.container.Mp4TimestampData
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.navigation.NavBackStackEntryState

import coil.size.OriginalSize
import coil.size.PixelSize

import com.canhub.cropper.datas.CropImage
import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.messaging.RemoteMessage

import ipc.Flags
import ipc.RemoteProxy
import ipc.ResultCallback2

import cropoptions.CompressFormat
import cropoptions.CropMode
import cropoptions.CropShape
import cropoptions.Guidelines
import cropoptions.ScaleType

import lib.module.imagecropper.CropImageOptions

/** Shared parcel creator; [kind] selects which type is read and created. */
@Suppress("DEPRECATION")
class ParcelCreator (val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads from the parcel's current position. The order and count of reads in each branch must
     * match what was written, because one read too many or too few shifts every later read. The
     * result is typed Any? so that one creator can serve all kinds.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            // Kinds 0 to 2 delegate all reading to the type's Parcel constructor.
            0 -> MdtaMetadataEntry(parcel)
            1 -> Mp4LocationData(parcel)
            2 -> Mp4TimestampData(parcel)
            // Values are read in the order they were written.
            3 -> parcel.run {
                // Enum values arrive as their names and are rebuilt with valueOf, which throws on
                // an unknown name; the !! throws on a null string. Booleans are ints compared with
                // 0. A nullable Int is a presence int followed by the value only when that int is
                // nonzero: a 0 yields null with no second read, while 1 then 42 yields 42.
                CropImageOptions(
                    readInt() != 0,
                    readInt() != 0,
                    CropShape.valueOf(readString()!!),
                    ScaleType.valueOf(readString()!!),
                    readFloat(),
                    readFloat(),
                    readFloat(),
                    Guidelines.valueOf(readString()!!),
                    CropMode.valueOf(readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readFloat(),
                    readInt() != 0,
                    readInt(),
                    readInt(),
                    readFloat(),
                    readInt(),
                    readFloat(),
                    readFloat(),
                    readFloat(),
                    readInt(),
                    readInt(),
                    readFloat(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    (TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)),
                    readInt(),
                    if(readInt() == 0) { null } else { readInt() },
                    readParcelable(CropImageOptions::class.java.classLoader),
                    Bitmap.CompressFormat.valueOf(readString()!!),
                    readInt(),
                    readInt(),
                    readInt(),
                    CompressFormat.valueOf(readString()!!),
                    readInt() != 0,
                    readParcelable(CropImageOptions::class.java.classLoader),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    createStringArrayList(),
                    readFloat(),
                    readInt(),
                    readString(),
                    readInt(),
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() }
                )
            }

            // Kinds 4 and 5 also let the type's own constructor do the reading.
            4 -> NavBackStackEntryState(parcel)
            5 -> MediaItem(parcel)
            6 -> {
                // The platform MediaDescription is read first and then converted to the compat
                // type. If the platform creator returns null, the let is skipped and the result is
                // null.
                MediaDescription.CREATOR.createFromParcel(parcel)?.let {
                    MediaDescriptionCompat.fromMediaDescription(it)
                }
            }

            // Delegates to the compat type's Parcel constructor.
            7 -> MediaMetadataCompat(parcel)
            // The style int is read before the float value, so swapping these two reads would
            // misread the stream.
            8 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            9 -> HlsTrackMetadataEntry(parcel)
            10 -> AccessToken(parcel)
            // Only three ints and four strings come from the parcel. The last three constructor
            // arguments are fixed to null, null and false, so whatever they hold on the writing
            // side is not restored here.
            11 -> FacebookRequestError(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false,
            )
            // The type argument Parcelable fixes the resource's type, and the constructor does the
            // reading.
            12 -> GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
            13 -> Profile(parcel)
            14 -> {
                // A fresh receiver is created and then given a callback resolved from a strong
                // binder read from the parcel.
                val receiver = ResultReceiver()
                val binder: IBinder? = parcel.readStrongBinder()
                @Suppress("UNUSED_VARIABLE")
                val flags = Flags.value
                // Stays null when the parcel held no binder, and the receiver then gets null.
                var callback: ResultCallback2? = null
                if (binder != null) {
                    // Use the local implementation when the binder lives in this process.
                    val local: IInterface? = binder.queryLocalInterface(ResultCallback2.DESCRIPTOR)
                    // queryLocalInterface returns non-null only for an in-process binder
                    // registered under that descriptor. The type check guards the assignment.
                    if (local != null && local is ResultCallback2) {
                        callback = local
                    } else {
                        // For any other binder, calls go through a proxy that wraps the raw
                        // binder.
                        val proxy = RemoteProxy()
                        callback = proxy
                        proxy.remote = binder
                    }
                }
                // The resolved callback, or null, is stored before the receiver is returned.
                receiver.a = callback
                receiver
            }
            // The result code comes first, then a presence int. A 0 means no Intent was written
            // and none is read; any other value means an Intent follows.
            15 -> ActivityResult(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
            )
            // The IntentSender is required, since !! throws on null, while the Intent may be null.
            // The two trailing ints become the constructor's third and fourth arguments in read
            // order.
            16 -> IntentSenderRequest(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
            17 -> {
                // Safe-parcel layout: the message bundle is field 2, other fields are skipped.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Stays null if field 2 never appears, in which case RemoteMessage receives a null
                // bundle.
                var bundle: Bundle? = null
                // validateObjectHeader returned the object's end position, and fields are read
                // until the data position reaches it.
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Each field header carries an id and a size. Fields other than 2 are skipped
                    // by their size so that the next header is read from the right place.
                    if (SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                        continue
                    }
                    // If field 2 appears more than once, the last bundle read is kept.
                    bundle = SafeParcelReader.createBundle(parcel, header)
                }
                // Throws if reading did not stop exactly at the object's end.
                SafeParcelReader.ensureAtEnd(parcel, end)
                RemoteMessage(bundle)
            }
            // The same OriginalSize value is returned every time, but one int is still read and
            // discarded to keep the parcel position in step.
            18 -> OriginalSize.also { parcel.readInt() }
            // Width is read first, then height.
            19 -> PixelSize(parcel.readInt(), parcel.readInt())
            // Values are read in the order they were written.
            20 -> parcel.run {
                // Uses the same read sequence as kind 3 but builds the cropper library's options
                // class with that library's enum types. A change to either layout must be made in
                // both places if both are meant to match.
                com.canhub.cropper.CropImageOptions(
                    readInt() != 0,
                    readInt() != 0,
                    cropper.CropShape.valueOf(readString()!!),
                    cropper.ScaleType.valueOf(readString()!!),
                    readFloat(),
                    readFloat(),
                    readFloat(),
                    cropper.Guidelines.valueOf(parcel.readString()!!),
                    cropper.CropMode.valueOf(parcel.readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readFloat(),
                    readInt() != 0,
                    readInt(),
                    readInt(),
                    readFloat(),
                    readInt(),
                    readFloat(),
                    readFloat(),
                    readFloat(),
                    readInt(),
                    readInt(),
                    readFloat(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    readInt(),
                    if(readInt() == 0) { null } else { readInt() },
                    readParcelable(com.canhub.cropper.CropImageOptions::class.java.classLoader),
                    Bitmap.CompressFormat.valueOf(readString()!!),
                    readInt(),
                    readInt(),
                    readInt(),
                    cropper.CompressFormat.valueOf(readString()!!),
                    readInt() != 0,
                    readParcelable(com.canhub.cropper.CropImageOptions::class.java.classLoader),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    createStringArrayList(),
                    readFloat(),
                    readInt(),
                    readString(),
                    readInt(),
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() },
                    if(readInt() == 0) { null } else { readInt() }
                )
            }
            // Reads, in this order: two optional Uris, a serialized error cast to Exception?, a
            // required float array (the !! throws if none was written), two optional Rects and two
            // ints.
            21 -> CropImage.ActivityResult(
                parcel.readParcelable<Uri>(Uri::class.java.classLoader),
                parcel.readParcelable<Uri>(Uri::class.java.classLoader),
                parcel.readSerializable() as Exception?,
                parcel.createFloatArray()!!,
                parcel.readParcelable<Rect>(Rect::class.java.classLoader),
                parcel.readParcelable<Rect>(Rect::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
            else -> {
                // The string is read before the int even though the constructor takes the int
                // first. Merging these two lines into the call would swap the read order. Every
                // unknown kind lands here.
                val text = parcel.readString()!!
                AppInfoTable(parcel.readInt(), text)
            }
        }
    }

    /**
     * Allocates an array of nulls of the requested size for the type matching kind. Its cases
     * mirror those of createFromParcel, including the AppInfoTable fallback for unknown kinds.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<MdtaMetadataEntry>(size)
            1 -> arrayOfNulls<Mp4LocationData>(size)
            2 -> arrayOfNulls<Mp4TimestampData>(size)
            3 -> arrayOfNulls<CropImageOptions>(size)
            4 -> arrayOfNulls<NavBackStackEntryState>(size)
            5 -> arrayOfNulls<MediaItem?>(size)
            6 -> arrayOfNulls<MediaDescriptionCompat>(size)
            7 -> arrayOfNulls<MediaMetadataCompat?>(size)
            8 -> arrayOfNulls<RatingCompat?>(size)
            9 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
            10 -> arrayOfNulls<AccessToken?>(size)
            11 -> arrayOfNulls<FacebookRequestError?>(size)
            12 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size)
            13 -> arrayOfNulls<Profile?>(size)
            14 -> arrayOfNulls<ResultReceiver?>(size)
            15 -> arrayOfNulls<ActivityResult>(size)
            16 -> arrayOfNulls<IntentSenderRequest?>(size)
            17 -> arrayOfNulls<RemoteMessage?>(size)
            18 -> arrayOfNulls<OriginalSize>(size)
            19 -> arrayOfNulls<PixelSize>(size)
            20 -> arrayOfNulls<com.canhub.cropper.CropImageOptions>(size)
            21 -> arrayOfNulls<CropImage.ActivityResult>(size)
            else -> arrayOfNulls<AppInfoTable?>(size)
        }
    }
}
