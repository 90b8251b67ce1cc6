// Stand-in for the app's CRM server, which can't be had: it answers the app's web service over HTTP
// on 127.0.0.1 from an in-memory store seeded from stubs/crm-seed.json, and stands for the licence
// server too, which always refuses.
package stubs.crmserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Every request goes through one handler. It reads the query string into a form map, and also the
 * body when the request is not multipart. Then, holding the server's lock, it chooses a reply by
 * path: an HTML table of leads, an upload saved to a temp folder, the recorded mail outbox, or a
 * user_v1 method whose answer is a status/msg/data JSON map. Seeded rows and rows sent to
 * Common_AddUpdate both go through upsert, which replaces a row with the same key and stamps
 * sync_date_time. The list methods then filter rows by that stamp and by which user owns them.
 * Each checksum is the MD5 of that table's rows sorted by key. An unknown method gives 404 and a
 * thrown exception gives 500.
 */
public class CrmServer {

    /** Key column of each table in the store. */
    static final Map<String, String> KEYS = new LinkedHashMap<>();
    /** Common_AddUpdate's form fields (also the keys of its reply) and the tables they fill. */
    static final Map<String, String> UPLOADS = new LinkedHashMap<>();

    static {
        String[] keys = {"tbl_country", "country_id", "tbl_state", "state_id", "tbl_lead_status", "lead_status_id",
                "tbl_lead_source", "lead_source_id", "tbl_industry", "industry_id",
                "tbl_opportunities_state_reason", "opportunities_state_reason_id", "tbl_items", "item_id",
                "tbl_expense_category", "expense_category_id", "tbl_expense_form", "exp_form_id",
                "tbl_process_type", "p_type_id", "tbl_email_template", "id", "tbl_user", "user_id",
                "tbl_department", "department_id", "tbl_leads", "lead_id", "tbl_lead_client", "lead_client_id",
                "tbl_lead_meeting", "lm_id", "tbl_lead_product", "lead_product_id", "tbl_expenses", "expenses_id",
                "tbl_attendance", "attendance_id", "tbl_notification_history", "notify_id",
                "tbl_live_location", "location_id", "tbl_call_log", "call_log_id", "tbl_process", "process_id",
                "tbl_item_attachment", "item_attachment_id"};
        for (int i = 0; i < keys.length; i += 2) KEYS.put(keys[i], keys[i + 1]);
        String[] uploads = {"attendance", "tbl_attendance", "live_location", "tbl_live_location", "lead", "tbl_leads",
                "meeting", "tbl_lead_meeting", "item", "tbl_items", "lead_product", "tbl_lead_product",
                "expense", "tbl_expenses", "lead_client", "tbl_lead_client", "call_log", "tbl_call_log",
                "item_attachment", "tbl_item_attachment", "lead_source", "tbl_lead_source", "process", "tbl_process"};
        for (int i = 0; i < uploads.length; i += 2) UPLOADS.put(uploads[i], uploads[i + 1]);
    }

    /** The tables whose checksums the app knows by name. */
    static final List<String> CHECKSUM_TABLES = Arrays.asList("tbl_country", "tbl_state", "tbl_attendance",
            "tbl_lead_source", "tbl_industry", "tbl_opportunities_state_reason", "tbl_lead_status", "tbl_leads",
            "tbl_lead_client", "tbl_lead_meeting", "tbl_items", "tbl_lead_product", "tbl_expenses",
            "tbl_expense_form", "tbl_expense_category", "tbl_process_type", "tbl_user", "tbl_email_template",
            "tbl_notification_history");

    private final Gson gson = new Gson();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final List<Map<String, String>> outbox = new ArrayList<>();
    private final Path uploadDir;
    private HttpServer http;
    private ExecutorService executor;

    public CrmServer(Path seed) throws IOException {
        for (String table : KEYS.keySet()) tables.put(table, new ArrayList<>());
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            // Entries that name no table, such as the file's _comment, are skipped.
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                if (!KEYS.containsKey(entry.getKey())) continue;
                List<Map<String, String>> rows = gson.fromJson(entry.getValue(), new TypeToken<List<Map<String, String>>>() {}.getType());
                rows.forEach(row -> upsert(entry.getKey(), row));
            }
        }
        uploadDir = Files.createTempDirectory("crm-uploads");
    }

    /** Starts answering on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The mails SendBulkMailWithTemplate was asked to send. */
    public synchronized List<Map<String, String>> outbox() {
        return new ArrayList<>(outbox);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.startsWith("multipart/form-data") ? new HashMap<>()
                    : parseForm(new String(body, StandardCharsets.UTF_8));
            form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            synchronized (this) {
                if (path.equals("/webservice/webView/viewAllData")) {
                    type = "text/html; charset=utf-8";
                    reply = viewAllData(form).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/webservice/user_v1/uploadFile")) {
                    reply = json(uploadFile(contentType, body));
                } else if (path.equals("/outbox")) {
                    reply = json(outbox);
                } else if (path.startsWith("/webservice/user_v1/")) {
                    Object answer = answer(path.substring("/webservice/user_v1/".length()), form);
                    if (answer == null) code = 404;
                    reply = json(answer == null ? reply("0", "Unknown method", new ArrayList<>()) : answer);
                } else {
                    code = 404;
                    reply = json(reply("0", "Not found", new ArrayList<>()));
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = json(reply("0", String.valueOf(e), new ArrayList<>()));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object answer(String method, Map<String, String> f) {
        String stamp = f.getOrDefault("sync_date_time", "");
        String userId = f.getOrDefault("user_id", "");
        switch (method) {
            case "login": {
                Map<String, String> user = user(f.get("user_email"), f.get("user_password"));
                return user == null ? reply("0", "Invalid e-mail or password", new ArrayList<>())
                        : reply("1", "Login successful", Arrays.asList(user));
            }
            case "checkLicence":
                return reply("0", "Invalid License Key", new ArrayList<>());
            case "getChecksum":
                return reply("1", "", CHECKSUM_TABLES.stream().map(t -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("checksum_id", String.valueOf(CHECKSUM_TABLES.indexOf(t) + 1));
                    row.put("table_name", t);
                    row.put("checksum", checksum(t));
                    return row;
                }).collect(Collectors.toList()));
            case "Common_AddUpdate":
                return commonAddUpdate(f);
            case "getCountryList": return list(since("tbl_country", stamp));
            case "getStateList": return list(since("tbl_state", stamp));
            case "getLeadSource": return list(since("tbl_lead_source", stamp));
            case "getIndustry": return list(since("tbl_industry", stamp));
            case "getOpportunityState": return list(since("tbl_opportunities_state_reason", stamp));
            case "getLeadstatusList": return list(since("tbl_lead_status", stamp));
            case "getItemsList": return list(since("tbl_items", stamp));
            case "getExpenseForm": return list(since("tbl_expense_form", stamp));
            case "getExpenseCategoryList": return list(since("tbl_expense_category", stamp));
            case "get_process_type": return list(since("tbl_process_type", stamp));
            case "getEmailTemplateList":
                return list(since("tbl_email_template", stamp).stream()
                        .filter(r -> f.getOrDefault("type", "").equals(r.get("type"))).collect(Collectors.toList()));
            case "getLeadList": return list(owned(since("tbl_leads", stamp), userId));
            case "getLeadClient": return list(owned(since("tbl_lead_client", stamp), userId));
            case "getLeadProductList": return list(owned(since("tbl_lead_product", stamp), userId));
            case "getExpenseList": return list(owned(since("tbl_expenses", stamp), userId));
            case "getLeadMeetingList":
                return list(owned(since("tbl_lead_meeting", stamp), userId).stream().map(m -> {
                    Map<String, String> row = new LinkedHashMap<>(m);
                    Map<String, String> lead = find("tbl_leads", m.get("lead_id"));
                    if (lead != null) {
                        row.put("lead_name", lead.get("lead_name"));
                        row.put("address", lead.get("address"));
                        row.put("remark", lead.get("remark"));
                    }
                    return row;
                }).collect(Collectors.toList()));
            case "getAttendance":
                return list(where("tbl_attendance", "user_id", userId));
            case "getNotification_History":
                return list(since("tbl_notification_history", stamp).stream()
                        .filter(r -> userId.equals(r.get("notify_user_id"))).collect(Collectors.toList()));
            case "getUserList": {
                Map<String, String> me = find("tbl_user", userId);
                String company = me == null ? null : me.get("company_id");
                return list(since("tbl_user", stamp).stream().filter(u -> company != null && company.equals(u.get("company_id"))).map(u -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("user_id", u.get("user_id"));
                    row.put("department_id", u.get("department_id"));
                    row.put("user_full_name", u.get("user_full_name"));
                    Map<String, String> department = find("tbl_department", u.get("department_id"));
                    row.put("deptname", department == null ? "" : department.get("deptname"));
                    return row;
                }).collect(Collectors.toList()));
            }
            case "getLead_Byid": {
                List<String> ids = Arrays.asList(f.getOrDefault("lead_id", "").split(","));
                return list(tables.get("tbl_leads").stream().filter(r -> ids.contains(r.get("lead_id"))).collect(Collectors.toList()));
            }
            case "getProcessList":
                return list(where("tbl_process", "working_id", f.getOrDefault("lead_id", "")));
            case "SendBulkMailWithTemplate":
                return sendBulkMail(f);
            default:
                return null;
        }
    }

    private Map<String, Object> commonAddUpdate(Map<String, String> f) {
        Map<String, Object> ids = new LinkedHashMap<>();
        UPLOADS.forEach((field, table) -> {
            List<String> stored = new ArrayList<>();
            String text = f.getOrDefault(field, "");
            if (!text.trim().isEmpty()) {
                for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                        if (!e.getValue().isJsonNull()) row.put(e.getKey(), e.getValue().getAsString());
                    }
                    String id = row.get(KEYS.get(table));
                    if (id != null && !id.isEmpty()) {
                        row.put("action_status", "1");
                        upsert(table, row);
                        stored.add(id);
                    }
                }
            }
            ids.put(field, stored);
        });
        return reply("1", "Data saved", Arrays.asList(ids));
    }

    private Map<String, Object> sendBulkMail(Map<String, String> f) {
        Map<String, String> template = find("tbl_email_template", f.get("temp_id"));
        List<Map<String, String>> sent = new ArrayList<>();
        for (String leadId : f.getOrDefault("lead_id_arr", "").split(",")) {
            tables.get("tbl_lead_client").stream()
                    .filter(c -> leadId.equals(c.get("lead_id")) && "1".equals(c.get("email_status")))
                    .findFirst().ifPresent(client -> {
                        Map<String, String> mail = new LinkedHashMap<>();
                        mail.put("user_id", f.get("user_id"));
                        mail.put("lead_id", leadId);
                        mail.put("to", client.get("email"));
                        mail.put("temp_id", f.get("temp_id"));
                        mail.put("subject", template == null ? "" : template.get("temp_subject"));
                        mail.put("content", f.get("mail_content"));
                        mail.put("sent_at", now());
                        sent.add(mail);
                    });
        }
        outbox.addAll(sent);
        return sent.isEmpty() ? reply("0", "No lead has a primary e-mail", sent) : reply("1", "Mail sent", sent);
    }

    private Map<String, Object> uploadFile(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the file's bytes survive the split unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Map<String, String>> files = new ArrayList<>();
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("filename=\"")) continue;
            String headers = part.substring(0, split);
            String original = headers.substring(headers.indexOf("filename=\"") + 10);
            original = Paths.get(original.substring(0, original.indexOf('"'))).getFileName().toString();
            String content = part.substring(split + 4, part.length() - 2);
            String name = System.currentTimeMillis() + "_" + original;
            Files.write(uploadDir.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("file_name", name);
            files.add(row);
        }
        return files.isEmpty() ? reply("0", "No file received", files) : reply("1", "File uploaded", files);
    }

    private String viewAllData(Map<String, String> f) {
        Map<String, String> user = user(f.get("user_email"), f.get("user_password"));
        if (user == null) return "<html><body><h3>Invalid e-mail or password</h3></body></html>";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Leads</title></head><body>")
                .append("<h3>Leads of ").append(escape(user.get("user_full_name"))).append("</h3><table border=\"1\">")
                .append("<tr><th>Lead</th><th>Organization</th><th>Phone</th><th>City</th><th>Status</th></tr>");
        for (Map<String, String> lead : owned(tables.get("tbl_leads"), user.get("user_id"))) {
            Map<String, String> status = find("tbl_lead_status", lead.get("lead_status_id"));
            html.append("<tr><td>").append(escape(lead.get("lead_name"))).append("</td><td>").append(escape(lead.get("organization")))
                    .append("</td><td>").append(escape(lead.get("phone_number"))).append("</td><td>").append(escape(lead.get("city")))
                    .append("</td><td>").append(escape(status == null ? "" : status.get("lead_status"))).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private Map<String, String> user(String email, String password) {
        return tables.get("tbl_user").stream()
                .filter(u -> u.get("user_email").equalsIgnoreCase(String.valueOf(email)) && u.get("user_password").equals(password))
                .findFirst().orElse(null);
    }

    /** Stores the row under its key, replacing the row with the same key, stamped with the time of the change. */
    private void upsert(String table, Map<String, String> row) {
        String key = KEYS.get(table);
        List<Map<String, String>> rows = tables.get(table);
        rows.removeIf(r -> r.get(key).equals(row.get(key)));
        row.put("sync_date_time", now());
        rows.add(row);
    }

    private Map<String, String> find(String table, String id) {
        return tables.get(table).stream().filter(r -> r.get(KEYS.get(table)).equals(id)).findFirst().orElse(null);
    }

    private List<Map<String, String>> where(String table, String column, String value) {
        return tables.get(table).stream().filter(r -> value.equals(r.get(column))).collect(Collectors.toList());
    }

    /** Rows changed at or after the stamp; an empty stamp or "0" asks for every row. */
    private List<Map<String, String>> since(String table, String stamp) {
        return tables.get(table).stream().filter(r -> stamp.isEmpty() || stamp.equals("0")
                || r.get("sync_date_time").compareTo(stamp) >= 0).collect(Collectors.toList());
    }

    /** Rows the user made or that name the user in their user_all_level. */
    private List<Map<String, String>> owned(List<Map<String, String>> rows, String userId) {
        return rows.stream().filter(r -> userId.equals(r.get("create_by")) || userId.equals(r.get("user_id"))
                || ("," + r.get("user_all_level") + ",").contains("," + userId + ",")).collect(Collectors.toList());
    }

    private String checksum(String table) {
        String key = KEYS.get(table);
        List<Map<String, String>> rows = new ArrayList<>(tables.get(table));
        rows.sort((a, b) -> a.get(key).compareTo(b.get(key)));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(json(rows))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> reply(String status, String msg, List<?> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> list(List<Map<String, String>> rows) {
        return rows.isEmpty() ? reply("0", "No data found", rows) : reply("1", "", rows);
    }

    private byte[] json(Object value) {
        return gson.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Port: the first argument, else -Dcrm.port, else 8089; seed: -Dcrm.seed, else stubs/crm-seed.json. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("crm.port", "8089"));
        CrmServer server = new CrmServer(Paths.get(System.getProperty("crm.seed", "stubs/crm-seed.json")));
        System.out.println("CRM stand-in on http://127.0.0.1:" + server.start(port) + "/");
    }
}
