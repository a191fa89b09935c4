// Stand-in for the shop's REST server, which cannot be had here. Written from the app's side of the
// wire (net/WebApi.kt and the models): serves every WebApi path from shop.json beside this file and
// keeps one-time codes, tokens, profiles and orders in memory. Listens on localhost only.
// Standalone: main class stubs.server.ShopServerKt, args [port=8765] [stepSeconds=30] [dataDir=stubs/server]; "SMS" goes to stdout.
package stubs.server

import com.google.gson.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.*
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.*
import kotlin.random.Random

class ShopServer(port: Int = 8765, stepSeconds: Long = 30, dir: File = File("stubs/server")) {
    private class User(val id: Long, val phone: String, var name: String, var bonuses: BigDecimal) {
        var birthday: Long? = null
        var sex: Int? = null
        var partner = ""
        var spent: BigDecimal = BigDecimal.ZERO
    }
    private class Fail(val status: Int, msg: String, val field: String = "") : Exception(msg)

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int = http.address.port
    private val base = "http://localhost:${this.port}/"
    private val gson = GsonBuilder().serializeNulls().create()
    private val data = JsonParser.parseString(File(dir, "shop.json").readText().replace("{base}", base)).asJsonObject
    private val png = File(dir, "placeholder.png").readBytes()
    private val products = HashMap<String, JsonObject>()
    private val users = HashMap<String, User>()
    private val codes = HashMap<String, String>()
    private val sms = HashMap<String, String>()
    private val tokens = HashMap<String, User>()
    private val orders = LinkedHashMap<Long, Pair<User, JsonObject>>()
    private var nextId = 1000L
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }
    /** Clock of order dates and promo time windows; tests may fix it. */
    var clock: Clock = Clock.systemDefaultZone()

    init {
        for (g in groups("catalog") + groups("additional")) for (p in g["items"].asJsonArray) {
            val o = p.asJsonObject
            o["image"]?.let { name ->
                val img = gson.toJsonTree(mapOf("src" to "${base}img/${name.asString}.png", "height" to 64, "width" to 64, "type" to "image/png"))
                o.add("image", img); o.add("preview", img)
            }
            products[o["guid"].asString] = o
        }
        for (g in groups("specials")) g.add("items", JsonArray().apply { g["items"].asJsonArray.forEach { add(products[it.asString]) } })
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        if (stepSeconds > 0) timer.scheduleAtFixedRate({ runCatching { advance() } }, stepSeconds, stepSeconds, TimeUnit.SECONDS)
    }

    companion object {
        val STATUS = mapOf("0" to "Зарегистрирован", "1" to "Ожидает оплаты", "4" to "Готов", "5" to "В пути", "6" to "Выполнен")
        private val PAYMENT = listOf("Онлайн", "Картой онлайн", "Наличными", "Картой курьеру")
        private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")
        fun start(port: Int = 8765, stepSeconds: Long = 30, dir: File = File("stubs/server")) = ShopServer(port, stepSeconds, dir)
    }

    fun stop() { timer.shutdownNow(); http.stop(0) }

    /** The last one-time code "sent by SMS" to this phone, as its owner would read it. */
    @Synchronized fun lastCode(phone: String): String? = sms[phone]

    /** Moves every order that is neither waiting for payment nor finished on by one status. */
    @Synchronized fun advance() {
        for ((u, o) in orders.values) {
            val next = mapOf("0" to "4", "4" to "5", "5" to "6")[o["status"].asString] ?: continue
            o.addProperty("status", next); o.addProperty("status_name", STATUS[next])
            if (next == "6") {
                val total = o["total_price"].asBigDecimal
                u.bonuses += total.multiply(level(u)["cashBack"].asBigDecimal).divide(BigDecimal(100), 2, RoundingMode.DOWN)
                u.spent += total
            }
        }
    }

    private fun groups(key: String) = data[key].asJsonArray.map { it.asJsonObject }

    private fun org(id: String?) = groups("organizations").firstOrNull { it["guid"].asString == id }
        ?: throw Fail(404, "Заведение не найдено", "id")

    private fun level(u: User) = groups("loyalty").last { it["turnover"].asBigDecimal <= u.spent }

    private fun error(status: Int, msg: String?, field: String) =
        mapOf("code" to status, "errors" to listOf(mapOf("message" to msg, "code" to status, "field" to field)))

    private fun form(s: String?) = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        var status = 200
        var type = "application/json; charset=utf-8"
        val bytes = try {
            when {
                path.startsWith("/img/") -> png.also { type = "image/png" }
                path.startsWith("/pay/") -> "<html><meta charset=\"utf-8\"><p>Онлайн-оплата недоступна в замене сервера: заказ ${path.substringAfterLast('/')} не оплачен.</p></html>"
                    .toByteArray().also { type = "text/html; charset=utf-8" }
                else -> gson.toJson(synchronized(this) { route(ex, "${ex.requestMethod} ${path.trimEnd('/')}") }).toByteArray()
            }
        } catch (e: Fail) {
            status = e.status; gson.toJson(error(e.status, e.message, e.field)).toByteArray()
        } catch (e: Exception) {
            status = 500; gson.toJson(error(500, e.toString(), "")).toByteArray()
        }
        println("${ex.requestMethod} ${ex.requestURI} -> $status")
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, s: String): Any? {
        val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = ex.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")
        val f = if (json) emptyMap() else form(raw)
        val q = form(ex.requestURI.rawQuery)
        var id = ""
        fun at(r: String) = Regex(r).matchEntire(s)?.also { id = it.groupValues.getOrElse(1) { "" } } != null
        fun user() = tokens[ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")]
            ?: throw Fail(403, "Сессия недействительна, войдите снова", "Authorization")
        return when {
            at("GET /cities") -> data["cities"]
            at("GET /oganizations") -> data["organizations"]
            at("GET /catalog/([^/]+)") -> org(id).let { data["catalog"] }
            at("GET /catalog/([^/]+)/groups") -> org(id).let {
                groups("catalog").filter { !it["is_hidden"].asBoolean }.map { mapOf("name" to it["name"], "guid" to it["guid"]) }
            }
            at("GET /catalog/([^/]+)/specials") -> org(id).let { data["specials"] }
            at("GET /catalog/([^/]+)/additional") -> org(id).let { data["additional"] }
            at("GET /static/stocks/([^/]+)") -> org(id).let { data["stocks"].asJsonObject[id] ?: JsonArray() }
            at("GET /reference/loyalty") -> data["loyalty"]
            at("POST /user/auth") -> auth(f)
            at("POST /user/verify") -> {
                val phone = f["phone"].orEmpty()
                if (codes[phone] == null || codes[phone] != f["code"]) throw Fail(400, "Неверный код", "code")
                codes.remove(phone)
                val token = UUID.randomUUID().toString()
                tokens[token] = users.getValue(phone)
                mapOf("token" to token, "profile" to profile(users.getValue(phone)), "code" to "ok")
            }
            at("GET /user") -> profile(user())
            at("POST /user") -> user().let { u ->
                u.name = f["name"]?.takeIf { it.isNotBlank() } ?: throw Fail(400, "Укажите имя", "name")
                f["birthday"]?.let { u.birthday = it.toLongOrNull() }
                f["sex"]?.let { u.sex = it.toIntOrNull() }
                f["partner_code"]?.takeIf { it.isNotEmpty() }?.let { u.partner = it }
                profile(u)
            }
            at("GET /user/bonus") -> user().let { u ->
                org(q["organization"])
                mapOf("bonuses" to u.bonuses, "status" to level(u)[if (u.sex == 0) "rankFemale" else "rankMale"])
            }
            at("POST /order") -> makeOrder(user(), JsonParser.parseString(raw).asJsonObject)
            at("GET /order/list") -> user().let { u ->
                orders.values.filter { it.first == u }.map { it.second }.reversed()
                    .drop(q["offset"]?.toInt() ?: 0).take(q["limit"]?.toInt() ?: Int.MAX_VALUE)
            }
            at("GET /order/(\\d+)") -> order(user(), id)
            at("POST /order/(\\d+)/ping") -> order(user(), id).let {
                mapOf("id" to id.toLong(), "message" to "Заведение получило напоминание о заказе №$id")
            }
            at("POST /oganizations/([^/]+)/promo") -> user().let { org(id); promo(f) }
            else -> throw Fail(404, "Не найдено: $s")
        }
    }

    private fun auth(f: Map<String, String>): Any {
        val phone = f["phone"]?.takeIf { it.isNotBlank() } ?: throw Fail(400, "Укажите телефон", "phone")
        val isNew = phone !in users
        val u = users.getOrPut(phone) { User(users.size + 1L, phone, f["name"].orEmpty(), data["welcome_bonuses"].asBigDecimal) }
        f["partner_code"]?.takeIf { it.isNotEmpty() }?.let { u.partner = it }
        val code = "%04d".format(Random.nextInt(10000))
        codes[phone] = code; sms[phone] = code
        println("SMS to $phone: code $code")
        return mapOf("id" to u.id, "isNew" to isNew, "smsData" to "Код отправлен по SMS на $phone", "code" to "sent")
    }

    private fun profile(u: User) = mapOf(
        "id" to u.id, "name" to u.name, "phone" to u.phone, "email" to "", "last_name" to "", "middle_name" to "",
        "bonuses" to u.bonuses, "birthday" to u.birthday, "loyalty" to level(u), "sex" to u.sex,
        "referral_code" to "REF${u.id}", "partner_code" to u.partner
    )

    private fun order(u: User, id: String) =
        orders[id.toLong()]?.takeIf { it.first == u }?.second ?: throw Fail(404, "Заказ не найден", "id")

    private fun makeOrder(u: User, o: JsonObject): Any {
        fun str(k: String) = o[k]?.takeIf { !it.isJsonNull }?.asString
        fun num(k: String) = o[k]?.takeIf { !it.isJsonNull }?.asBigDecimal
        val org = groups("organizations").firstOrNull { it["guid"].asString == str("shop_uid") }
            ?: throw Fail(400, "Неизвестное заведение", "shop_uid")
        val positions = o["positions"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        if (positions.isEmpty()) throw Fail(400, "Корзина пуста", "positions")
        val items = positions.map { p ->
            val pid = p["id"]?.asString
            val n = p["quantity"]?.asInt ?: 0
            val prod = products[pid]?.takeIf { it["for_sale"]?.asBoolean == true && n > 0 } ?: throw Fail(400, "Товар недоступен: $pid", "positions")
            mapOf("product" to prod, "price" to prod["price"].asBigDecimal, "quantity" to n,
                "promo_id" to (p["promo_id"]?.takeIf { !it.isJsonNull }?.asString ?: ""), "discount" to 0.0)
        }
        val payment = str("payment")?.takeIf { it in listOf("0", "1", "2", "3") } ?: throw Fail(400, "Неверный способ оплаты", "payment")
        val pickup = o["pickup"]?.asBoolean ?: false
        val address = o["delivery"]?.takeIf { it.isJsonObject }?.asJsonObject
        if (!pickup && address?.get("street")?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank())
            throw Fail(400, "Укажите адрес доставки", "delivery")
        val sum = items.fold(BigDecimal.ZERO) { a, i -> a + (i["price"] as BigDecimal) * BigDecimal(i["quantity"] as Int) }
        val zone = org["delivery"].asJsonArray[0].asJsonObject
        val deliveryPrice = if (pickup || sum >= zone["limit"].asBigDecimal) BigDecimal.ZERO else zone["price"].asBigDecimal
        val bonuses = if (org["bonuses_available"].asBoolean) (num("bonuses") ?: BigDecimal.ZERO).max(BigDecimal.ZERO).min(u.bonuses).min(sum) else BigDecimal.ZERO
        u.bonuses -= bonuses
        val id = nextId++
        val status = if (payment == "0" || payment == "1") "1" else "0"
        val order = gson.toJsonTree(mapOf(
            "id" to id, "name" to "Заказ №$id", "status_name" to STATUS[status], "status" to status,
            "total_price" to sum + deliveryPrice - bonuses, "delivery_price" to deliveryPrice, "currency" to "RUB",
            "date" to LocalDateTime.now(clock).format(DATE), "is_preorder" to (o["pre_order"]?.asBoolean ?: false),
            "preorder_date" to (str("pre_date") ?: ""), "user_id" to u.id, "user_name" to (str("customer_name") ?: u.name),
            "phone" to u.phone, "organization_id" to org["guid"], "pickup" to pickup, "persons" to num("persons_total")?.toInt(),
            "payment" to payment, "payment_name" to PAYMENT[payment.toInt()],
            "payment_data" to (if (status == "1") mapOf("order_id" to "$id", "redirect_url" to "${base}pay/$id") else null),
            "comment" to str("comment"), "delivery_type" to (if (pickup) "Самовывоз" else "Доставка"),
            "delivery" to (if (pickup) null else address), "change_from" to num("change_from"), "items" to items,
            "total_items" to items.sumOf { it["quantity"] as Int }, "total_positions" to items.size,
            "total_items_price" to sum, "bonuses" to bonuses, "mobile" to true, "platform" to "android"
        )).asJsonObject
        orders[id] = u to order
        return order
    }

    private fun promo(f: Map<String, String>): Any {
        val pr = groups("promos").firstOrNull { it["code"].asString.equals(f["Promo"].orEmpty().trim(), true) }
            ?: throw Fail(404, "Промокод не найден", "Promo")
        val opt = pr["options"].asJsonObject
        val min = opt["amount"]?.takeIf { !it.isJsonNull }?.asBigDecimal ?: BigDecimal.ZERO
        val onlyPickup = opt["pickup"].asBoolean
        val t = opt["time"].asJsonObject
        val (from, to) = LocalTime.parse(t["from"].asString) to LocalTime.parse(t["to"].asString)
        val now = LocalTime.now(clock.withZone(ZoneId.of(opt["timezone"].asString)))
        val message = when {
            (f["Amount"]?.toBigDecimalOrNull() ?: BigDecimal.ZERO) < min -> "Промокод действует при заказе от ${min.toPlainString()} ₽"
            opt["Use_pickup_or_delivery"].asBoolean && onlyPickup != (f["Pickup"] == "true") ->
                if (onlyPickup) "Промокод действует только при самовывозе" else "Промокод действует только при доставке"
            opt["time_use"].asBoolean && !(if (from <= to) now in from..to else now >= from || now <= to) ->
                "Промокод действует с ${t["from"].asString} до ${t["to"].asString}"
            else -> null
        }
        val items = pr["items"].asJsonArray.map { it.asJsonObject.deepCopy().apply { add("price", products.getValue(this["id"].asString)["price"]) } }
        return mapOf("id" to pr["id"], "name_promo" to pr["name_promo"], "type" to pr["type"], "items" to items,
            "activity" to true, "options" to opt, "verification_passed" to (message == null),
            "message" to (message ?: "Промокод применён: ${pr["name_promo"].asString}"))
    }
}

fun main(args: Array<String>) {
    val server = ShopServer.start(args.getOrNull(0)?.toInt() ?: 8765, args.getOrNull(1)?.toLong() ?: 30, File(args.getOrNull(2) ?: "stubs/server"))
    println("Shop server stand-in on http://localhost:${server.port}/")
}
