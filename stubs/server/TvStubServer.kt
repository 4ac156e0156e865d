/*
 * Stand-in for the app's own server, which can't be had here: serves every TvApi call from the
 * catalog in stubs/server/catalog.json, on 127.0.0.1. Logins, tokens and watch history live in
 * memory. Run alone: TvStubServer.main([port]).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class TvStubServer(catalogFile: File = File("stubs/server/catalog.json")) {
    private val gson = Gson()
    private val catalog = gson.fromJson(catalogFile.readText(), JsonObject::class.java)
    private val config = catalog.getAsJsonObject("config")
    private val videos = catalog.getAsJsonArray("videos").map { it.asJsonObject }
    private val users = catalog.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    private val tokens = ConcurrentHashMap<String, JsonObject>()
    private val history = ConcurrentHashMap<Int, MutableMap<Int, JsonObject>>()
    private var server: HttpServer? = null
    lateinit var baseUrl: String
        private set

    /** Starts listening on [port] (0: any free one); returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (path.startsWith("img/")) return sendImage(exchange)
        val body = exchange.requestBody.readBytes().decodeToString()
        val params = parse(exchange.requestURI.rawQuery) +
            (if (exchange.requestHeaders.getFirst("Content-Type")?.contains("form") == true) parse(body) else emptyMap())
        val user = exchange.requestHeaders.getFirst("token")?.let { tokens[it] }
        val answer: Pair<Int, Any?> = when (path) {
            "api/nav" -> 200 to catalog.getAsJsonArray("channels").map { c ->
                c.asJsonObject.deepCopy().apply { addProperty("urls", "api/type?type_id=" + get("typeId").asInt) }
            }
            "api/config" -> 200 to config.deepCopy().apply {
                val image = getAsJsonObject("img_config")
                val path = image.get("splash_img").asString
                if (path.isNotEmpty()) image.addProperty("splash_img", baseUrl + path)
            }
            "api/user/info" -> if (user == null) 401 to null else 200 to userInfo(user)
            "api/advert" -> 200 to catalog.getAsJsonArray("adverts").map { a ->
                a.asJsonObject.deepCopy().apply { addProperty("pic", baseUrl + get("pic").asString) }
            }
            "api/index" -> 200 to catalog.getAsJsonArray("channels").map { c ->
                val typeId = c.asJsonObject.get("typeId").asInt
                val ofType = videos.filter { it.get("type_id").asInt == typeId }
                mapOf("type_id" to typeId, "name" to c.asJsonObject.get("typeName").asString,
                    "has_more" to (ofType.size > 6), "vlist" to ofType.take(6).map(::card))
            }
            "api/search/hot" -> 200 to mapOf("keys" to catalog.get("hotKeys").asString)
            "api/search" -> 200 to videos.filter { it.get("vod_name").asString.contains(params["wd"].orEmpty()) }.map(::card)
            "api/detail" -> detail(params["id"]?.toIntOrNull(), user)
            "api/login" -> users.firstOrNull { it.get("user_name").asString == params["user_name"] &&
                it.get("password").asString == params["password"] }?.let { 200 to session(it) } ?: (400 to null)
            "api/register" -> register(params["user_name"].orEmpty(), params["password"].orEmpty())
            "api/history" -> if (user == null) 401 to null else {
                val limit = params["limit"]?.toIntOrNull() ?: 20
                val page = params["pg"]?.toIntOrNull() ?: 1
                200 to historyOf(user).values.sortedByDescending { it.get("time").asLong }.drop((page - 1) * limit).take(limit)
            }
            "api/history/remove" -> if (user == null) 401 to null else {
                params["id"]?.toIntOrNull()?.let { historyOf(user).remove(it) }
                200 to null
            }
            "api/history/sync" -> if (user == null) 401 to null else {
                val records = historyOf(user)
                gson.fromJson(body, JsonObject::class.java).getAsJsonArray("list").forEach { e ->
                    val record = e.asJsonObject
                    val old = records[record.get("vod_id").asInt]
                    if (old == null || old.get("time").asLong < record.get("time").asLong) records[record.get("vod_id").asInt] = record
                }
                200 to null
            }
            else -> 404 to null
        }
        val json = gson.toJson(mapOf("code" to answer.first, "msg" to if (answer.first == 200) "ok" else "error", "data" to answer.second))
        send(exchange, 200, "application/json; charset=utf-8", json.toByteArray())
    }

    private fun card(video: JsonObject) = mapOf(
        "vod_id" to video.get("vod_id").asInt, "vod_name" to video.get("vod_name").asString,
        "vod_pic" to baseUrl + "img/v" + video.get("vod_id").asInt + ".png", "vod_remarks" to video.get("vod_remarks").asString,
    )

    /** Code 2: the video is for logged-in users and there is no valid token; 1025: for members. */
    private fun detail(id: Int?, user: JsonObject?): Pair<Int, Any?> {
        val video = videos.firstOrNull { it.get("vod_id").asInt == id } ?: return 404 to null
        when (video.get("access")?.asString) {
            "login" -> if (user == null) return 2 to null
            "vip" -> return 1025 to null
        }
        val players = listOf("线路一", "线路二").mapIndexed { index, name ->
            mapOf("code" to "line$index", "name" to name, "index" to index,
                "source" to (1..video.get("episodes").asInt).map { n ->
                    mapOf("name" to "第${n}集", "index" to n - 1, "url" to "${baseUrl}media/${video.get("vod_id").asInt}/$index/$n.m3u8",
                        "duration" to 45 * 60_000)
                })
        }
        val recommend = videos.filter { it.get("type_id") == video.get("type_id") && it !== video }.take(6).map(::card)
        val card = card(video)
        return 200 to mapOf("vod" to mapOf("vod_id" to card["vod_id"], "vod_name" to card["vod_name"], "vod_pic" to card["vod_pic"]),
            "players" to players, "recommend" to recommend)
    }

    private fun register(name: String, password: String): Pair<Int, Any?> {
        if (config.getAsJsonObject("reg_config").get("active_reg_status").asString != "1" || name.isBlank() || password.isBlank() ||
            users.any { it.get("user_name").asString == name }) return 400 to null
        val user = JsonObject().apply {
            addProperty("user_id", users.maxOf { it.get("user_id").asInt } + 1)
            addProperty("user_name", name)
            addProperty("password", password)
        }
        users += user
        return 200 to session(user)
    }

    private fun session(user: JsonObject): Any {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("token" to token, "user" to userInfo(user))
    }

    private fun userInfo(user: JsonObject) = mapOf("user_id" to user.get("user_id").asInt, "user_name" to user.get("user_name").asString)

    private fun historyOf(user: JsonObject) = history.getOrPut(user.get("user_id").asInt) { ConcurrentHashMap() }

    /** Every image is a plain placeholder: a PNG of one colour, picked from its name. */
    private fun sendImage(exchange: HttpExchange) {
        val hue = exchange.requestURI.path.hashCode()
        val size = 16
        val pixels = ByteArray(size * (size * 3 + 1)) { i ->
            if (i % (size * 3 + 1) == 0) 0 else (hue shr (i % (size * 3 + 1) % 3 * 8)).toByte()
        }
        fun chunk(type: String, data: ByteArray): ByteArray {
            val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }.value
            return java.nio.ByteBuffer.allocate(12 + data.size).putInt(data.size).put(type.toByteArray()).put(data).putInt(crc.toInt()).array()
        }
        val header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array()
        val deflater = java.util.zip.Deflater().apply { setInput(pixels); finish() }
        val compressed = ByteArray(4096).let { it.copyOf(deflater.deflate(it)) }
        val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + chunk("IHDR", header) + chunk("IDAT", compressed) + chunk("IEND", ByteArray(0))
        send(exchange, 200, "image/png", png)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(query: String?): Map<String, String> = query.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val url = TvStubServer().start(args.firstOrNull()?.toInt() ?: 8090)
            println("TvStubServer at $url")
        }
    }
}
