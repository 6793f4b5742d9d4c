package errors

/** Errors a module's job reports to its screen; UiUtils.showErrorDialog shows a TransactionError. */
sealed class AppError {
    sealed class TransactionError : AppError() {
        object DownloadFailed : TransactionError()
        class ActivationFailed(val errorMessage: String?) : TransactionError()
        object ApkDownloadFailed : TransactionError()
    }
}
