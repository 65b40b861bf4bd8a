/*
 * Wraps each user-related server call in a suspend function that builds request parameters, runs
 * the fetch on the IO dispatcher through one shared DataProvider, and returns the typed
 * FetchResult to the caller. Parameters come either from a map built inline or from a serializable
 * params object encoded to JSON and flattened by jsonObjectToMap. Every call gets its own
 * RequestLog, which is printed only when the result is a failure. login is the one call with a
 * side effect beyond logging: on success it writes the returned token into the global
 * NetworkSettings.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.GameRecordApi
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordResponse
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordsApi
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordsResponse
import com.obvivia.kmpozonelayer.domain.user.api.LoginApi
import com.obvivia.kmpozonelayer.domain.user.api.LoginRequestParams
import com.obvivia.kmpozonelayer.domain.user.api.LoginResponse
import com.obvivia.kmpozonelayer.domain.user.api.MyUserInfoApi
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserAliasApi
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoApi
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.obvivia.kmpozonelayer.domain.user.api.UserApi
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoByDisplayIdApi
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListApi
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListParams
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListResponse
import com.obvivia.kmpozonelayer.domain.user.api.ValidateDisplayIdApi
import com.obvivia.kmpozonelayer.domain.user.api.ValidateDisplayIdResponse
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.JSON
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.obvivia.kmpozonelayer.infrastructure.network.jsonObjectToMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject

class UserRepository(coroutineScope: CoroutineScope) {
    /**
     * One provider typed to UserApi serves every method, so each method only supplies its own Api
     * object, a fresh log and the response type to decode.
     */
    private val dataProvider = DataProvider<UserApi>()

    suspend fun login(appID: String, appUID: String, appToken: String): FetchResult<LoginResponse> {
        // Encodes the credentials through the generated serializer and flattens the JSON object
        // into a map, so the request keys follow LoginRequestParams' serial names instead of being
        // spelled out here.
        val encoded = jsonObjectToMap(
            JSON.encodeToJsonElement(LoginRequestParams.serializer(), LoginRequestParams(appID, appUID, appToken)).jsonObject
        )
        val api = LoginApi(encoded)
        val requestLog = RequestLog()
        // The fetch runs on Dispatchers.IO while the caller suspends, and withContext hands back
        // the FetchResult that fetchAndCast decoded as LoginResponse.
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<LoginResponse>(api, requestLog)
        }
        // The log is printed before the when, so on failure the request details appear ahead of
        // the error line printed below.
        if (result.isFailure) {
            requestLog.print()
        }
        when (result.type) {
            // A success whose value or token is null leaves the previously stored token unchanged.
            ResultType.SUCCESS -> {
                // Keep the session token for later requests
                result.value?.token?.let { token ->
                    NetworkSettings.token = token
                }
            }

            // Any result type other than SUCCESS or FAILURE falls through to the empty else and is
            // returned untouched.
            ResultType.FAILURE -> {
                println("${result.error}")
            }

            else -> {}
        }
        return result
    }

    suspend fun fetchMyUserInfo(): FetchResult<UserInfo> {
        val api = MyUserInfoApi()
        val requestLog = RequestLog()
        // also returns the fetch result itself, adding only the log print on failure; the other
        // fetch methods below follow this same shape.
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<UserInfo>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun updateUserInfo(updateUserInfoParams: UpdateUserInfoParams): FetchResult<EmptyModel> {
        // Same encoding path as login, so which fields are sent depends on how
        // UpdateUserInfoParams serializes its properties.
        val encoded = jsonObjectToMap(
            JSON.encodeToJsonElement(UpdateUserInfoParams.serializer(), updateUserInfoParams).jsonObject
        )
        val api = UpdateUserInfoApi(encoded)
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun validateDisplayId(displayId: String): FetchResult<ValidateDisplayIdResponse> {
        // The display id is sent exactly as given under the display_id key, with no trimming or
        // empty check.
        val api = ValidateDisplayIdApi(mapOf("display_id" to displayId))
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<ValidateDisplayIdResponse>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun fetchGameRecords(user_id: String, offset: Int, limit: Int): FetchResult<GameRecordsResponse> {
        // The map mixes String and Int values; offset and limit are passed through with no range
        // checks.
        val api = GameRecordsApi(
            mapOf(
                "user_id" to user_id,
                "offset" to offset,
                "limit" to limit
            )
        )
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<GameRecordsResponse>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun fetchGameRecord(recordId: String): FetchResult<GameRecordResponse> {
        // The record id goes out under the key id, not record_id.
        val api = GameRecordApi(mapOf("id" to recordId))
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<GameRecordResponse>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun fetchUserInfoList(userInfoListParams: UserInfoListParams): FetchResult<UserInfoListResponse> {
        // Listing criteria reach the API the same way as login credentials: serialized and then
        // flattened into a map.
        val encoded = jsonObjectToMap(
            JSON.encodeToJsonElement(UserInfoListParams.serializer(), userInfoListParams).jsonObject
        )
        val api = UserInfoListApi(encoded)
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<UserInfoListResponse>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun updateUserAlias(targetUserId: String, alias: String): FetchResult<EmptyModel> {
        // Both values are sent as given; the target user and the new alias are not checked against
        // each other or against the logged-in user.
        val api = UpdateUserAliasApi(
            mapOf(
                "target_user_id" to targetUserId,
                "alias" to alias
            )
        )
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }

    suspend fun fetchUserInfoWithDisplayId(displayId: String): FetchResult<UserInfo> {
        // Decodes into the same UserInfo type as fetchMyUserInfo, but the lookup is by display id
        // instead of the current session.
        val api = UserInfoByDisplayIdApi(mapOf("display_id" to displayId))
        val requestLog = RequestLog()
        return withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<UserInfo>(api, requestLog)
        }.also {
            if (it.isFailure) requestLog.print()
        }
    }
}
