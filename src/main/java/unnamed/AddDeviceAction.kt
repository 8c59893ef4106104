package unnamed

import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import java.net.URI

/**
 * Called as a no-argument function; mode 0 toggles the switch and every other mode submits the
 * form.
 */
class AddDeviceAction(
    val activity: AddDeviceActivity,
    val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        if (mode == 0) {
            activity.binding.scHttps.isChecked = !activity.binding.scHttps.isChecked
            return Unit
        }
        val ipHost = activity.binding.etIpHost.text.toString()
        val portStr = activity.binding.etPort.text.toString()

        if (ipHost.isEmpty()) {
            ToastUtil.showShort("", false)
            return Unit
        }

        // 解析URL（含路径），构建含 scheme 的输入
        var https = activity.binding.scHttps.isChecked
        val trimmedInput = ipHost.trim()
        // 检测是否已带 scheme，避免双重 scheme
        val hasScheme = UrlPathUtils.SCHEME_PATTERN.pattern.matcher(trimmedInput).find()
        val urlInput = if (hasScheme) trimmedInput else "http://$trimmedInput"
        // A URI that fails to parse becomes null, and every later step then falls back to plain
        // string handling.
        val uri = runCatching { URI(urlInput) }.getOrNull()

        // The brackets are stripped so that an IPv6 literal such as [::1] is stored as ::1.
        var host = uri?.host
            ?.removePrefix("[")
            ?.removeSuffix("]")
            .orEmpty()
        if (host.isEmpty()) {
            host = trimmedInput
                .removePrefix("http://")
                .removePrefix("https://")
                .substringBefore('/')
                .substringBefore('?')
                .substringBefore('#')
                .removePrefix("[")
                .removeSuffix("]")
        }
        val uriPort = uri?.port?.takeIf { it >= 0 }?.toString()

        // 路径访问码 + 路径前缀
        val ac: PathAccessCodeInfo? = run accessCode@{
            if (!(uri?.scheme.orEmpty().equals("http", true) || uri?.scheme.orEmpty().equals("https", true))) return@accessCode null
            // The raw path is split into its non-blank segments, so "/a//b/" gives [a, b].
            val segsRaw = (uri?.rawPath
                ?.trim('/')
                ?.takeIf { it.isNotBlank() }
                ?.split('/')
                ?: emptyList())
                .filter { it.isNotBlank() }
            if (segsRaw.isEmpty()) return@accessCode null
            // 以标记段为界：其后一段作为访问码，其前各段作为路径前缀
            val codeIdx = segsRaw.indexOfFirst { it == "" }.takeIf { it >= 0 }
            val candidate: PathAccessCodeInfo? = if (codeIdx != null) {
                // When the marker segment has nothing after it, there is no access code at all.
                val rawCode = segsRaw.getOrNull(codeIdx + 1) ?: return@accessCode null
                val pref = if (codeIdx > 0) segsRaw.take(codeIdx) else emptyList()
                PathAccessCodeInfo(rawCode, UrlPathUtils.joinPathSegments(host, pref))
            } else {
                val trusted = UrlPathUtils.isTrustedHost(host)
                if (trusted && segsRaw.size >= 2 && Regex("").matches(UrlPathUtils.decodeUrlSegment(segsRaw[0]))) {
                    // 信任主机且首段为合法路径前缀：第二段作访问码，首段视为路径
                    PathAccessCodeInfo(segsRaw[1], UrlPathUtils.joinPathSegments(host, listOf(segsRaw[0])))
                } else if (trusted && segsRaw.size == 1 && Regex("").matches(UrlPathUtils.decodeUrlSegment(segsRaw[0]))) {
                    null
                } else {
                    PathAccessCodeInfo(segsRaw.first(), host)
                }
            }
            // 访问码解码并去除空白，空则视为无访问码
            candidate?.let { info ->
                UrlPathUtils.decodeUrlSegment(info.accessCode).trim()
                    .takeIf { it.isNotBlank() }
                    ?.let { PathAccessCodeInfo(it, info.connectHost) }
            }
        }

        // Without an access code, a trusted http(s) host whose first path segment passes the
        // prefix check still connects under that prefix; otherwise the bare host is used.
        val effectiveHost = ac?.connectHost ?: run {
            // 无 accessCode 时回退：当输入含信任主机 URL 路径时，用首段作为路径前缀
            val looksUrl = (uri?.scheme.orEmpty().equals("http", true) || uri?.scheme.orEmpty().equals("https", true))
            if (looksUrl && UrlPathUtils.isTrustedHost(host)) {
                val seg0 = (uri?.rawPath
                    ?.trim('/')
                    ?.takeIf { it.isNotBlank() }
                    ?.split('/')
                    ?: emptyList())
                    .firstOrNull { it.isNotBlank() }
                val pathPrefix = seg0?.let { UrlPathUtils.decodeUrlSegment(it) }
                    ?.takeIf { Regex("").matches(it) }
                if (pathPrefix != null) UrlPathUtils.joinPathSegments(host, listOf(pathPrefix)) else host
            } else {
                host
            }
        }

        // URL 自带 scheme 时以其为准
        if (hasScheme) {
            https = uri?.scheme.orEmpty().equals("https", true)
        }
        val wsAccessCode = ac?.accessCode
        val embeddedPort = uriPort

        // 解析端口输入
        val defaultPort = if (https) "5667" else "5666"
        val p: String = when {
            embeddedPort != null -> embeddedPort // 优先使用 URL 自带端口
            !hasScheme || (portStr != "5666" && portStr != "5667") -> portStr.ifEmpty { defaultPort }
            else -> {
                // 输入带 scheme 且端口等于默认值 5666/5667 时，按 scheme 取默认端口
                defaultPort
            }
        }

        // 验证端口
        val portNum = p.toIntOrNull()
        // Rejects text that is not an integer and values above 65535.
        if (portNum == null || portNum > 65535) {
            ToastUtil.showShort("请输入0到65535范围内的端口", false)
            return Unit
        }

        // The ip field is left empty, and the port is kept as the validated string p.
        val videoServerModel = VideoServerModel(
            ip = "",
            host = effectiveHost,
            port = p,
            https = https,
            manual = true
        )

        // Launching through resultLauncher sends the outcome back to this activity. wsAccessCode
        // is null when no access code was found.
        ConnectDeviceActivity.launchConnectDevice(activity, activity.resultLauncher, videoServerModel, manual = true, wsAccessCode)
        return Unit
    }
}
