/*
 * Retrofit interface: one suspending POST sends an event map as the body to an absolute URL.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

interface EventApi {
    @POST("https://event.telemetry.example/api/v1/fe_batch")
    suspend fun postBatchEvents(@Body request: HashMap<String, Any>): BaseResponse<String>
}
