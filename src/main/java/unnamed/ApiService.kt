package unnamed

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's Retrofit service. Every call passes a complete URL (ApiClient/ApiManager prepend the
 * environment's base), and responses come back as raw text: callers parse the {code,msg,data}
 * envelope themselves with apiGson.
 */
@JvmSuppressWildcards
interface ApiService {

    /** GET with the params as query string; returns the response body as text. */
    @GET
    suspend fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any?>
    ): String

    /** POST of a ready JSON body; returns the response body as text. */
    @POST
    suspend fun postJson(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): String

    /** POST of the params as a url-encoded form; returns the response body as text. */
    @FormUrlEncoded
    @POST
    suspend fun post(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @FieldMap params: Map<String, Any?>
    ): String

    @POST
    suspend fun apiUploadFile(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): Response<String>

    @GET
    suspend fun clientGet(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any?>
    ): Response<String>

    @POST
    suspend fun clientPost(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): Response<String>

    /** Multipart POST of the given parts; backs [upload]. */
    @Multipart
    @POST
    suspend fun uploadParts(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @Part parts: List<MultipartBody.Part>
    ): String
}

/**
 * Uploads the form parts and returns the envelope's data as [T]. Retrofit cannot declare a
 * method with its own type variable, so the typed result is parsed here through
 * ApiClient.handleResponse (which also throws ApiException for a non-zero code).
 */
suspend inline fun <reified T> ApiService.upload(
    url: String,
    headers: Map<String, Any> = kotlin.collections.emptyMap(),
    formData: Map<String, MultipartBody.Part>
): T {
    val result = uploadParts(url, headers, formData.values.toList())
    return ApiClient.handleResponse(url, result)
}
