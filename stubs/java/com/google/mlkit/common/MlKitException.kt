// Stand-in for ML Kit's exception (ML Kit is not served here).
package com.google.mlkit.common

class MlKitException(message: String, cause: Throwable? = null) : Exception(message, cause)
