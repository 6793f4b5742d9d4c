package remover

import app.galnorio.RemoverAction

/** An object-remover step that was skipped; the process screen takes no action on it. */
class RemoverActionSkipped : RemoverAction
