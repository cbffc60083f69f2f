/*
 * Uploads an image file as multipart form data, then posts the returned image URL, plus the view
 * model's workerId when present, as JSON to a sign-in endpoint. If the upload response is
 * unparsable, has a nonzero code or has no image URL, failure is reported through
 * FaceSignDidFailBlock inside withUI. If the sign-in code is nonzero, an ApiException is thrown,
 * after a logout when the code is 3000. If the sign-in data is a map, it goes to
 * handleFaceSignResult; otherwise notifyFaceSignFailure runs, both inside withUI.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UploadFileBean
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.internal.LinkedTreeMap
import com.tomey.net.exception.ApiException
import java.io.File
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ApiClient
import me.goldze.mvvmhabit.utils.ImageUtils
import com.blankj.utilcode.util.GsonUtils

internal class FaceSignWork(
    private val file: File,
    private val model: VideoViewModel,
    private val faceSignDidSuccessHandler: (() -> Unit)?,
    private val faceSignDidFailHandler: ((String?) -> Unit)?,
) {

    suspend fun run() {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("name", "file")
        builder.addFormDataPart("type", "8")
        // The part's media type comes from ImageUtils.getImageType on the file, while its filename
        // is fixed as ".jpeg".
        builder.addFormDataPart("header", ".jpeg", RequestBody.create(ImageUtils.getImageType(file).toMediaType(), file))
        val fileResponseResult = ApiClient.apiUploadFile("sys/uploadFile", null, builder.build())
        val uploadResult = GsonUtils.fromJson<HttpBaseResult<UploadFileBean>>(
            fileResponseResult.body(), FaceSignUploadResultType().type
        )
        if (null == uploadResult) {
            withUI { FaceSignDidFailBlock(faceSignDidFailHandler)() }
            return
        }

        val uploadInfo = uploadResult.data
        // A nonzero code, missing data or an empty imageUrl all count as upload failure, so
        // sign-in is not attempted without an image URL.
        if (uploadResult.code != 0 || uploadInfo == null || uploadInfo.imageUrl.isEmpty()) {
            withUI { FaceSignDidFailBlock(faceSignDidFailHandler)() }
            return
        }

        val params = HashMap<String, Any>()
        params.put("imgUrl", uploadInfo.imageUrl)
        val workerId = model.workerId
        // workerId is added only when the view model has one; otherwise the key is absent from the
        // JSON body.
        if (null != workerId) {
            params.put("workerId", workerId)
        }

        val json = GsonUtils.toJson(params)
        val url = ApiClient.getBaseUrl(false) + "education/study/signIn"
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json ?: "{}")
        val apiService = ApiClient.apiService
        val responseJson = apiService.postJson(url, emptyMap(), body)

        val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(responseJson, FaceSignResultType().type)
        // result.data is serialized back to JSON and parsed again with FaceSignDataType; that
        // value goes into ApiException on error or is checked as a map on success.
        val dataJson = ApiClient.apiGson.toJson(result.data)
        val apiGson = ApiClient.apiGson
        val data: Any? = if (dataJson == null) {
            null
        } else {
            apiGson.fromJson<Any>(StringReader(dataJson), FaceSignDataType().type)
        }
        if (result.code != 0) {
            // Code 3000 forces a logout
            if (result.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(url, result.code, result.msg, data)
        }

        // The cast succeeds only when the parsed data is a LinkedTreeMap, which Gson produces for
        // JSON objects read as untyped values; anything else takes the failure path.
        val dataMap = data as? LinkedTreeMap<*, *>
        if (dataMap == null) {
            withUI { model.notifyFaceSignFailure(faceSignDidFailHandler) }
        } else {
            withUI { model.handleFaceSignResult(dataMap, faceSignDidSuccessHandler, faceSignDidFailHandler) }
        }
    }

}
