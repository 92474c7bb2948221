/*
 * Holds an application id with an optional access token and stores a token that
 * Utils.isNullOrEmpty flags as null. Serialization goes through SerializedIdentity, whose
 * readResolve calls the constructor, so the token check is applied again on deserialization.
 * Equality and hashing cover both fields.
 */
package app.identity

import util.Utils
import java.io.Serializable

class AppIdentity(
   accessToken: String?, val applicationId: String) : Serializable {

    /**
     * Because null and such tokens end up as the same stored value, equals and hashCode treat them
     * alike.
     */
    val accessToken: String? = if (Utils.isNullOrEmpty(accessToken)) {
        null
    } else {
        accessToken
    }

    private fun writeReplace(): Any {
        return SerializedIdentity(accessToken, applicationId)
    }

    class SerializedIdentity(val accessToken: String?,
                                      val applicationId: String
    ) : Serializable {
        private fun readResolve(): Any {
            return AppIdentity(accessToken, applicationId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AppIdentity) {
            return false
        }
        val otherToken = other.accessToken
        return Utils.areEqual(otherToken, accessToken) && Utils.areEqual(other.applicationId, applicationId)
    }

    override fun hashCode(): Int {
        var result = if (accessToken == null) 0 else accessToken.hashCode()
        result = result xor applicationId.hashCode()
        return result
    }
}
