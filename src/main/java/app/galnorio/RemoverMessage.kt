package app.galnorio

/**
 * What the object remover's steps report: actions (RemoverAction) and events (RemoverEvent).
 */
interface RemoverMessage
