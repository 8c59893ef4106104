package unnamed

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.res.FontResourcesParserCompat
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.db.DbDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorviro.tv.db.entity.VideoGlobalEntity
import com.lorviro.tv.db.entity.VideoPlayEntity

/**
 * Entry to the app's shared stores: the saved server and login ([LoginManager]), the global and
 * per-item play settings, the sort store, the status view of a screen, plus small checks.
 */
class AppContainer private constructor() {

    /** The signed-in user of the saved server. */
    val loginUser: UserInfoModel?
        get() = LoginManager.instance.getLoginUser()

    /** The global play settings (subtitle size and margin, audio, display). */
    val config: VideoGlobalEntity
        @JvmName("globalConfig") get() = playConfigRepository().getGlobalConfig()

    val entity: VideoGlobalEntity
        get() = config

    fun getConfig(): VideoGlobalEntity = config

    fun getCurrentServer(): VideoServerModel? = LoginManager.instance.getLoginServer()

    fun getActiveServer(): VideoServerModel? = getCurrentServer()

    fun current(): VideoServerModel? = getCurrentServer()

    fun getUserInfo(): UserInfoModel? = loginUser

    /** The saved server and access code, in the names the connect screen uses. */
    object SessionStore {
        @JvmStatic
        fun getReusableAccessCode(server: VideoServerModel?): String? = LoginManager.instance.getReusableAccessCode(server)

        @JvmStatic
        fun saveAccessCode(code: String?) = LoginManager.instance.setAccessCode(code)

        @JvmStatic
        fun saveServer(server: VideoServerModel?) = LoginManager.instance.setLoginServer(server)

        @JvmStatic
        fun getUsers(): List<UserInfoModel> = LoginManager.instance.getServerUsers()
    }

    /** The global play settings and the per-item play records (video.db). */
    class PlayConfigRepository {
        val dao = PlayRecordDao()

        // the one store of the global play settings, which the player reads (PlayerKt.settingsStore)
        private val settings by lazy { PlayerKt.settingsStore() }

        fun getGlobalConfig(): VideoGlobalEntity = settings.getEntity()

        fun saveGlobalConfig(audioPassthrough: Boolean) {
            settings.updateSettings(audioPassthrough = if (audioPassthrough) 1 else 0)
        }
    }

    /** Reads and writes the per-item play records. */
    class PlayRecordDao {
        private val db: DbDataBase by lazy {
            Room.databaseBuilder(AppContext.getContext(), DbDataBase::class.java, "video.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        // As Room's suspend DAO methods do, the queries run on a background thread (Room refuses the
        // main thread).
        suspend fun insert(entity: VideoPlayEntity): Long = withContext(Dispatchers.IO) { db.getVideoPlayDao().insert(entity) }

        suspend fun update(entity: VideoPlayEntity): Int = withContext(Dispatchers.IO) { db.getVideoPlayDao().update(entity) }

        /** The record of [guid], or with a parent guid the first record of the parent or the item. */
        suspend fun find(parentGuid: String?, guid: String?): VideoPlayEntity? = withContext(Dispatchers.IO) { findNow(parentGuid, guid) }

        private fun findNow(parentGuid: String?, guid: String?): VideoPlayEntity? {
            val cursor = if (parentGuid.isNullOrEmpty()) {
                db.query("SELECT * FROM videoPlay WHERE guid = ?", arrayOf<Any?>(guid ?: ""))
            } else {
                db.query("SELECT * FROM videoPlay WHERE parentGuid = ? OR guid = ?", arrayOf<Any?>(parentGuid, guid ?: ""))
            }
            cursor.use { c -> return if (c.moveToFirst()) read(c) else null }
        }

        private fun read(c: Cursor): VideoPlayEntity {
            fun int(name: String): Int? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getInt(it) }
            fun str(name: String): String? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
            val speedIndex = c.getColumnIndex("speed")
            return VideoPlayEntity(
                int("id"), str("guid"), str("type"), str("title"), str("parentGuid"), str("parentTitle"),
                if (speedIndex < 0 || c.isNull(speedIndex)) null else c.getFloat(speedIndex),
                int("aspectRatio"), int("subtitleOffset"), int("subtitlePosition"), int("subtitleSize"),
                int("autoNext"), int("decoder"),
            )
        }
    }

    companion object {
        private val container = AppContainer()
        private val playConfig by lazy { PlayConfigRepository() }

        /** True while the debug entry of the settings is hidden. */
        @JvmField
        var debugHidden: Boolean = true

        @JvmStatic
        fun getInstance(): AppContainer = container

        @JvmStatic
        fun get(): AppContainer = container

        @JvmStatic
        fun sessionStore(): SessionStore = SessionStore

        @JvmStatic
        fun accountStore(): LoginManager = LoginManager.instance

        @JvmStatic
        fun loginManager(): LoginManager = LoginManager.instance

        @JvmStatic
        fun getLoginManager(): LoginManager = LoginManager.instance

        @JvmStatic
        fun playConfigRepository(): PlayConfigRepository = playConfig

        @JvmStatic
        fun sortRepository(): SortRepository = SortRepository.LOCK

        @JvmStatic
        fun getSortRepository(): SortRepository = SortRepository.LOCK

        @JvmStatic
        fun sortDao(): SortRepository = SortRepository.LOCK

        @JvmStatic
        fun setHindDebug(hide: Boolean) {
            debugHidden = hide
        }

        @JvmStatic
        fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
            Room.databaseBuilder(context, klass, name)

        /**
         * Wraps the current content of [parent] (its first child) in a [MultipleStatusView] that
         * takes the child's place, so the screen can show loading, empty and error states.
         */
        @JvmStatic
        fun createStatusView(parent: ViewGroup): MultipleStatusView {
            val content = parent.getChildAt(0)
            val statusView = MultipleStatusView(parent.context)
            if (content != null) {
                val params = content.layoutParams
                parent.removeView(content)
                statusView.addView(
                    content, 0,
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                )
                parent.addView(statusView, 0, params)
            } else {
                parent.addView(statusView)
            }
            return statusView
        }

        @JvmStatic
        fun obtainStatusView(parent: ViewGroup?): MultipleStatusView? = parent?.let { createStatusView(it) }

        /** The certificates of a downloadable font request (a res array of cert arrays). */
        @JvmStatic
        fun readCertificates(resources: Resources, certsId: Int): List<List<ByteArray>> =
            FontResourcesParserCompat.readCerts(resources, certsId)

        @JvmStatic
        fun require(condition: Boolean) {
            if (!condition) throw IllegalArgumentException()
        }

        @JvmStatic
        fun check(condition: Boolean) {
            if (!condition) throw IllegalStateException()
        }

        @JvmStatic
        fun checkState(condition: Boolean) {
            if (!condition) throw IllegalStateException()
        }
    }
}
