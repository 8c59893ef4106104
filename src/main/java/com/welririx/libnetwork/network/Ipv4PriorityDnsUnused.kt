/*
 * The first commit's versions of members of Ipv4PriorityDns that the build does not hold as they
 * were (lookup), kept out of the build (see the README): the built Ipv4PriorityDns has its own
 * lookup; they need names that exist nowhere here, or that the tree's classes lack or hide: value,
 * key. It keeps the class's first-commit name.
 */
package com.welririx.libnetwork.network

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.Dns
import unnamed.AppContext
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.KeyValuePair

class Ipv4PriorityDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val now = System.currentTimeMillis()
        val cached = cache[hostname]

        // 检查缓存是否有效
        if (cached != null && now - cached.value < CACHE_TTL) {
            // An entry is served for 30000 ms from the start of the lookup that stored it. For
            // example, an entry stored at t=1000 is returned until t=30999.
            return cached.key
        }

        // Any failure, including in getAllByName, is rethrown as UnknownHostException with the
        // original as its cause.
        try {
            // 获取系统原始DNS结果
            var addresses = InetAddress.getAllByName(hostname).toList()

            // ---- 并行测试IP可达性 ----
            val successfulIp = ConcurrentLinkedQueue<InetAddress>()
            // 启动协程并等待其完成
            CoroutineLauncher.runBlocking {
                // 使用 IO 调度器创建独立作用域
                val scope = CoroutineLauncher.createScope(DispatcherHolder.io)
                // 存储所有启动的异步任务
                val jobs = addresses.map { inetAddress ->
                    // 启动多个异步协程
                    CoroutineLauncher.launch(scope) {
                        // 在 5 秒内检测IP是否可达
                        if (inetAddress.isReachable(5000)) {
                            // Addresses are queued in the order they finish, so poll() returns the
                            // first one that was reachable within 5000 ms.
                            successfulIp.offer(inetAddress)
                        }
                    }
                }
                // 等待所有任务完成或主协程被取消。
                // 如果发现了一个可用IP，则取消所有剩余任务
                val waiter = CoroutineLauncher.launch(scope) {
                    // This loop checks every 50 ms. It ends when every probe has finished or as
                    // soon as one probe has succeeded.
                    while (jobs.any { it.isActive }) {
                        if (successfulIp.isNotEmpty()) {
                            // 找到目标后，取消所有任务
                            jobs.forEach { it.cancel() }
                            break
                        }
                        AppContext.delay(50)
                    }
                }
                // 等待监视任务结束
                waiter.join()
            }

            // ---- 优化并锁定结果 ----
            val fastestIp = successfulIp.poll()
            // If no address was reachable, the system order is kept and is still cached.
            if (fastestIp != null) {
                // 如果找到了可达IP
                // 将可用IP提升到列表首位
                val others = addresses.filter { it != fastestIp }
                // For example, [A, B, C] with B reachable first becomes [B, A, C].
                addresses = listOf(fastestIp) + others
            }

            // 将最终结果存入缓存
            cache[hostname] = KeyValuePair(addresses, now)
            return addresses

        } catch (e: Throwable) {
            // 异常处理
            throw UnknownHostException("Broken system behavior").apply { initCause(e) }
        }
    }
}
