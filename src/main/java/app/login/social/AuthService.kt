package app.login.social

import android.os.Handler
import android.os.Looper
import app.bible.data.ShareLinks
import app.session.SessionManager
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleByChristSigninToken
import com.belnorex.bible.verses.biblegateway.services.responseModels.UserDetailResponse
import com.belnorex.bible.verses.biblegateway.userData.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The app's sign-in with its backend: a Google ID token or a Facebook access token is exchanged
 * for the app's own token, and the signed-in user's details are fetched with that token (Bearer)
 * and saved. A 401 means the app's token is no longer valid, so the session is ended.
 */
class AuthService {

    interface AuthApi {
        @FormUrlEncoded
        @POST("/services/v2/auth/google")
        fun loginWithGoogle(@Field("token") token: String): Call<BibleByChristSigninToken>

        @FormUrlEncoded
        @POST("/services/v2/auth/facebook")
        fun loginWithFacebook(@Field("token") token: String): Call<BibleByChristSigninToken>

        @GET("/services/v2/user")
        fun getUserDetails(@HeaderMap headers: Map<String, String>): Call<UserDetailResponse>
    }

    // Replies are handed on on the main thread, as the sign-in screen shows them.
    private val api = Retrofit.Builder().baseUrl("https://" + ShareLinks.companion.websiteHost)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)

    fun loginWithGoogle(token: String, callback: (BibleByChristSigninToken?) -> Unit) =
        exchange(api.loginWithGoogle(token), callback)

    fun loginWithFacebook(token: String, callback: (BibleByChristSigninToken?) -> Unit) =
        exchange(api.loginWithFacebook(token), callback)

    fun fetchUserDetails(callback: (User?) -> Unit) {
        val headers = mapOf("Authorization" to "Bearer " + SessionManager.getToken())
        api.getUserDetails(headers).enqueue(object : Callback<UserDetailResponse> {
            override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
                if (response.code() == 401) SessionManager.companion.logout()
                val user = response.body()?.takeIf { it.success }?.user
                user?.saveUserDetailsToLocal()
                callback(user)
            }

            override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) = callback(null)
        })
    }

    private fun exchange(call: Call<BibleByChristSigninToken>, callback: (BibleByChristSigninToken?) -> Unit) {
        call.enqueue(object : Callback<BibleByChristSigninToken> {
            override fun onResponse(call: Call<BibleByChristSigninToken>, response: Response<BibleByChristSigninToken>) =
                callback(if (response.isSuccessful) response.body() else null)

            override fun onFailure(call: Call<BibleByChristSigninToken>, t: Throwable) = callback(null)
        })
    }
}
