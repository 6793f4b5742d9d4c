/*
 * Reads a weights file into named float tensors, renames them through ModelSet.keyMapping, builds
 * one ModelSet and gives it to each MeshPart slave together with that slave's rule file. Each
 * stage yields null on failure, and then the later stages do nothing. FensaTixHelper.isCrashed
 * gates the reading and the mapping steps, and shieldCrash receives Throwables from them. invoke
 * passes the slaves to PlayerListener.onCues when kind is 0. The secondary constructor ignores
 * info and fixes kind at 1.
 */
package app.model

import app.fensatix.FensaTixHelper
import app.event.ListenerEvent
import app.mesh.IndexBuffer
import app.mesh.MeshPart
import app.mesh.ModelSet
import app.mesh.ModelStorage
import app.overlay.FileDownloader
import app.overlay.OverlayListener
import app.player.PlayerListener
import app.session.SessionInfo
import app.session.SessionListener
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject

class ModelLoader(val slaves:List<*>, val kind:Int):ListenerEvent,OverlayListener{
    constructor(info:SessionInfo,slaves:List<*>):this(slaves,1)

    override fun loadFromFile(file: File) {
        val slaves=slaves
        // Weights file: 4-byte little-endian header length, a JSON header mapping
        // each weight name to its shape, then the float data in sorted name order.
        var weights: HashMap<String, IndexBuffer>? = null
        // While FensaTixHelper flags ModelStorage as crashing, nothing is read, weights stays
        // null and no slave is touched.
        if (!FensaTixHelper.isCrashed(ModelStorage::class.java)) {
            try {
                val stream = FileInputStream(file)
                // The whole file is read into one array sized by available(), and every offset
                // below indexes into that array.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Fewer than 4 bytes means there is no header, so weights stays null.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.getInt()
                    // Tensor data starts right after the header, so a jsonLength of 20 puts the
                    // first tensor at byte 24.
                    var offset = jsonLength + 4
                    // If the declared JSON does not fit inside the bytes read, nothing is parsed
                    // and weights stays null.
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names = json.names()
                        val length = names.length()
                        val keys = arrayOfNulls<String>(length)
                        for (i in 0 until length) {
                            keys[i] = names.getString(i)
                        }
                        // The sorted names fix the order in which data regions are consumed. They
                        // must match the order in which the file stores the tensors.
                        if (length > 1) {
                            Arrays.sort(keys)
                        }
                        val result = HashMap<String, IndexBuffer>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) continue
                            val shapeArray = json.getJSONArray(key)
                            val shapeLength = shapeArray.length()
                            val shape = IntArray(shapeLength)
                            // size is the product of the dimensions, so shape [2,3] gives 6
                            // floats, or 24 bytes. An empty shape gives 1.
                            var size = 1
                            for (j in 0 until shapeLength) {
                                shape[j] = shapeArray.getInt(j)
                                size *= shape[j]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // A tensor that runs past the end discards every tensor parsed so far,
                            // not just this one.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val data = ByteBuffer.wrap(bytes, offset, byteCount)
                            data.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = IndexBuffer(shape)
                            data.asFloatBuffer().get(tensor.data, 0, size)
                            result[key] = tensor
                            // The next tensor starts where this one ends, and bytes after the last
                            // tensor are ignored.
                            offset = end
                        }
                        if (complete) {
                            weights = result
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                FensaTixHelper.shieldCrash(ModelStorage::class.java, e)
            }
        }

        // Renames weights whose names have an entry in the key mapping.
        var renamed: HashMap<String, IndexBuffer>? = null
        if (weights != null) {
            val result = HashMap<String, IndexBuffer>()
            var mapping: Map<String, String>? = null
            // While ModelSet is flagged, mapping stays null and every name is kept as it is.
            if (!FensaTixHelper.isCrashed(ModelSet::class.java)) {
                try {
                    mapping = ModelSet.keyMapping
                } catch (e: Throwable) {
                    FensaTixHelper.shieldCrash(ModelSet::class.java, e)
                    mapping = null
                }
            }
            var complete = true
            for ((key, value) in weights) {
                var newKey: String? = key
                // Names without an entry keep their name. An entry whose value is null aborts
                // renaming entirely. If two names map to the same new name, the one HashMap
                // iteration reaches last wins.
                if (mapping != null && mapping.containsKey(key)) {
                    newKey = mapping[key]
                    if (newKey == null) {
                        complete = false
                        break
                    }
                }
                result[newKey] = value
            }
            if (complete) {
                renamed = result
            }
        }

        // A failing ModelSet constructor leaves model null, and no slave is touched.
        val model = if (renamed != null) {
            try {
                ModelSet(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {
            // An element that is not a MeshPart throws ClassCastException when the loop reaches
            // it.
            @Suppress("UNCHECKED_CAST")
            for (slave in slaves as List<MeshPart>) {
                // Slave name eye with version 3 gives eye_3_rule inside
                // ModelStorage.getDirectory().
                val ruleName = "${slave.name}_${slave.version}_rule"
                // Every slave receives the same ModelSet instance along with its own rule file.
                val onRuleReady = OverlayListener { ruleFile ->
                    slave.model = model
                    slave.ruleFile = ruleFile
                }
                val ruleFile = File(ModelStorage.getDirectory(), ruleName)
                val url = slave.url
                // A download starts only when a URL exists and the file is missing, and
                // onRuleReady is handed to FileDownloader. When url is null, the listener runs
                // with the path whether or not the file exists.
                if (url != null && !ruleFile.exists()) {
                    FileDownloader(url, ruleFile, onRuleReady).execute()
                    continue
                }
                onRuleReady.loadFromFile(ruleFile)
            }
        }
    }

    /**
     * When kind is 0, param is cast to PlayerListener and given the slaves. Any other kind only
     * casts param to SessionListener, which throws if param is not one.
     */
    override fun invoke(param:Any?) {
        when(kind){
            0->{
                val m=param as PlayerListener
                val list=slaves
                m.onCues(list)
            }
            else->{
                param as SessionListener
            }
        }
    }
}
