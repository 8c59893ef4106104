package unnamed

/** The password-login call of AccountTask: case 0 of [ApiRequestCoroutine] (login request). */
typealias AccountApiCall = ApiRequestCoroutine
