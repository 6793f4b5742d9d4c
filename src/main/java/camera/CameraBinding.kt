package camera

import androidx.viewbinding.ViewBinding

/** What the HD camera screens' bindings share: the root MediaFragmentBase shows. */
interface CameraBinding : ViewBinding
