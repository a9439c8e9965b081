/*
 * Stand-in for the app's backend server, which can't be had here. A small working replacement on
 * the JDK's HTTP server, state in memory: accounts, OTPs (generated, and printed where a real
 * server would text them), tokens, log-in, password reset, social log-in and sign-up, categories,
 * slider and document types from seed.json beside it, the user's details and enquiries,
 * experience and education records, document uploads and deletions, and profile photos.
 * Errors answer with an HTTP error status and a JSON body {"message": "..."}.
 *
 * Run on its own: java -cp <classes and gson> backendstub.BackendServer [port] (default 8080, or
 * the system property backend.port).
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String PORT_PROPERTY = "backend.port";

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> usersByEmail = new LinkedHashMap<>();
    private final Map<String, String> emailByToken = new HashMap<>();
    private final Map<String, String> otpByMobile = new HashMap<>();
    private final Map<String, String> resetCodeByEmail = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8080);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    /** Starts the stand-in on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored account of that email, as the server keeps it (null when there is none). */
    public synchronized JsonObject user(String email) {
        JsonObject user = usersByEmail.get(email);
        return user == null ? null : user.deepCopy();
    }

    /** The last code sent to that mobile number (what a real server would have texted). */
    public synchronized String lastOtp(String mobile) {
        return otpByMobile.get(mobile);
    }

    /** The last password-reset code made for that email (what a real server would have mailed). */
    public synchronized String lastResetCode(String email) {
        return resetCodeByEmail.get(email);
    }

    private static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its form fields or multipart parts, and the Authorization header. */
    private static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> fileBytes = new HashMap<>();
        String token;
        String baseUrl;

        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        String required(String name) {
            String value = field(name).trim();
            if (value.isEmpty()) throw new ApiError(400, "Missing " + name);
            return value;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = read(exchange);
            if (path.startsWith("/files/")) {
                body = file(path.substring("/files/".length()));
                type = "image/png";
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = route(exchange.getRequestMethod(), path, request);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = message(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = message(String.valueOf(e.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String method, String path, Request r) {
        switch (method + " " + path) {
            case "POST /api/sendotp": return sendOtp(r);
            case "POST /api/verifyotp": return verifyOtp(r);
            case "POST /api/signup": return signUp(r);
            case "POST /api/login": return logIn(r);
            case "POST /api/forgotpassword": return forgotPassword(r);
            case "POST /api/changepassword": return resetPassword(r);
            case "POST /api/sociallogin": return socialLogIn(r);
            case "POST /api/socialsignup": return socialSignUp(r);
            case "GET /api/categories": return categories(r);
            case "GET /api/sliders": return sliders(r);
            case "POST /api/enquiry": return enquiry(r);
            case "GET /api/userdetails": return userDetails(r);
            case "POST /api/updatebasicdetails": return updateBasicDetails(r);
            case "POST /api/profile/changepassword": return changePassword(r);
            case "POST /api/profileimage": return profileImage(r);
            case "GET /api/experience": return list(r, "experience");
            case "POST /api/experience/add": return saveExperience(r, null);
            case "POST /api/experience/update": return saveExperience(r, r.required("id"));
            case "POST /api/experience/delete": return delete(r, "experience", "id");
            case "GET /api/education": return list(r, "education");
            case "POST /api/education/add": return saveEducation(r, null);
            case "POST /api/education/update": return saveEducation(r, r.required("id"));
            case "POST /api/education/delete": return delete(r, "education", "id");
            case "GET /api/documenttypes": return documentTypes(r);
            case "GET /api/documents": return list(r, "documents");
            case "POST /api/documents/upload": return uploadDocument(r);
            case "POST /api/documents/delete": return delete(r, "documents", "user_doc_id");
            default: throw new ApiError(404, "No such endpoint: " + method + " " + path);
        }
    }

    // --- sign-up and log-in ---

    private JsonObject sendOtp(Request r) {
        String mobile = r.required("mobile");
        String code = String.format("%04d", random.nextInt(10000));
        otpByMobile.put(mobile, code);
        System.out.println("[backend] OTP for " + mobile + ": " + code);
        return message("OTP sent to " + mobile);
    }

    private JsonObject verifyOtp(Request r) {
        String code = otpByMobile.get(r.field("mobile"));
        if (code == null || !code.equals(r.field("otp"))) throw new ApiError(400, "Invalid OTP");
        return message("OTP verified");
    }

    private JsonObject signUp(Request r) {
        String email = r.required("email");
        String password = r.required("password");
        if (usersByEmail.containsKey(email)) throw new ApiError(409, "Email already registered");
        JsonObject user = newUser(r.field("name"), email, password);
        user.addProperty("phone", r.field("mobile"));
        user.addProperty("city", r.field("city"));
        user.addProperty("country", r.field("country"));
        user.addProperty("latitude", r.field("latitude"));
        user.addProperty("longitude", r.field("longitude"));
        JsonObject answer = message("Account created");
        answer.addProperty("status", "success");
        answer.add("data", session(user));
        return answer;
    }

    private JsonObject logIn(Request r) {
        JsonObject user = existingUser(r.required("email"));
        if (!user.get("password").getAsString().equals(r.field("password"))) {
            throw new ApiError(401, "Invalid email or password");
        }
        JsonObject answer = message("Login successful");
        answer.add("data", session(user));
        return answer;
    }

    private JsonObject forgotPassword(Request r) {
        String email = existingUser(r.required("email")).get("email").getAsString();
        String code = String.format("%04d", random.nextInt(10000));
        resetCodeByEmail.put(email, code);
        System.out.println("[backend] password reset code for " + email + ": " + code);
        return message("Reset code sent to " + email);
    }

    private JsonObject resetPassword(Request r) {
        JsonObject user = existingUser(r.required("email"));
        String email = user.get("email").getAsString();
        String code = resetCodeByEmail.get(email);
        if (code == null || !code.equals(r.field("otp"))) throw new ApiError(400, "Invalid OTP");
        user.addProperty("password", r.required("password"));
        resetCodeByEmail.remove(email);
        return message("Password changed");
    }

    private JsonObject socialLogIn(Request r) {
        JsonObject answer = message("Login successful");
        answer.add("data", session(existingUser(r.required("email"))));
        return answer;
    }

    private JsonObject socialSignUp(Request r) {
        String email = r.required("email");
        if (usersByEmail.containsKey(email)) throw new ApiError(409, "Email already registered");
        JsonObject user = newUser(r.field("name"), email, UUID.randomUUID().toString());
        JsonObject answer = message("Account created");
        answer.addProperty("status", "success");
        answer.add("data", session(user));
        return answer;
    }

    private JsonObject newUser(String name, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(nextId++));
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        for (String list : new String[]{"experience", "education", "documents", "enquiries"}) {
            user.add(list, new JsonArray());
        }
        usersByEmail.put(email, user);
        return user;
    }

    private JsonObject existingUser(String email) {
        JsonObject user = usersByEmail.get(email);
        if (user == null) throw new ApiError(404, "User Not Found.");
        return user;
    }

    /** A fresh token for the user, with the data the app reads after log-in. */
    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        emailByToken.put(token, user.get("email").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", token);
        data.addProperty("user_id", user.get("user_id").getAsString());
        data.addProperty("name", user.get("name").getAsString());
        return data;
    }

    private JsonObject caller(Request r) {
        String email = r.token == null ? null : emailByToken.get(r.token);
        if (email == null) throw new ApiError(401, "Invalid or missing token");
        return usersByEmail.get(email);
    }

    // --- home and the details form ---

    private JsonObject categories(Request r) {
        JsonArray categories = seed.getAsJsonArray("categories").deepCopy();
        for (JsonElement category : categories) {
            fileUrl(r, category.getAsJsonObject(), "category_image");
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("sub_category")) {
                fileUrl(r, sub.getAsJsonObject(), "sub_category_image");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("category", categories);
        return answer;
    }

    private JsonObject sliders(Request r) {
        caller(r);
        JsonArray sliders = new JsonArray();
        for (JsonElement image : seed.getAsJsonArray("sliders")) {
            JsonObject slider = new JsonObject();
            slider.addProperty("slider_image", r.baseUrl + "files/" + image.getAsString());
            sliders.add(slider);
        }
        JsonObject answer = new JsonObject();
        answer.add("message", sliders);
        return answer;
    }

    private JsonObject enquiry(Request r) {
        JsonObject enquiry = new JsonObject();
        for (Map.Entry<String, String> field : r.fields.entrySet()) {
            enquiry.addProperty(field.getKey(), field.getValue());
        }
        enquiry.addProperty("id", String.valueOf(nextId++));
        caller(r).getAsJsonArray("enquiries").add(enquiry);
        return message("Your enquiry has been submitted");
    }

    // --- profile ---

    private JsonObject userDetails(Request r) {
        JsonObject details = caller(r).deepCopy();
        for (String hidden : new String[]{"password", "experience", "education", "documents", "enquiries"}) {
            details.remove(hidden);
        }
        JsonObject answer = new JsonObject();
        answer.add("message", details);
        return answer;
    }

    private JsonObject updateBasicDetails(Request r) {
        JsonObject user = caller(r);
        for (String field : new String[]{"name", "address", "city", "state", "pin_code", "date_of_birth"}) {
            user.addProperty(field, r.field(field));
        }
        return message("Profile updated");
    }

    private JsonObject changePassword(Request r) {
        JsonObject user = caller(r);
        if (!user.get("password").getAsString().equals(r.field("old_password"))) {
            throw new ApiError(400, "Old password is incorrect");
        }
        user.addProperty("password", r.required("new_password"));
        return message("Password changed");
    }

    private JsonObject profileImage(Request r) {
        JsonObject user = caller(r);
        if (r.fileBytes.isEmpty()) throw new ApiError(400, "Missing image");
        String key = r.fileBytes.keySet().iterator().next();
        user.addProperty("profile_image", r.baseUrl + "files/" + store(r.fileNames.get(key), r.fileBytes.get(key)));
        return message("Profile image uploaded");
    }

    private JsonObject list(Request r, String name) {
        JsonObject answer = new JsonObject();
        answer.add("message", caller(r).getAsJsonArray(name).deepCopy());
        return answer;
    }

    /** Adds a record to the caller's list, or replaces the one with that id. */
    private JsonObject save(Request r, String list, String idKey, String id, JsonObject record) {
        JsonArray records = caller(r).getAsJsonArray(list);
        if (id == null) {
            record.addProperty(idKey, String.valueOf(nextId++));
            records.add(record);
            return message("Added");
        }
        record.addProperty(idKey, id);
        records.set(position(records, idKey, id), record);
        return message("Updated");
    }

    private JsonObject delete(Request r, String list, String idKey) {
        String id = r.required("id");
        JsonArray records = caller(r).getAsJsonArray(list);
        records.remove(position(records, idKey, id));
        return message("Deleted");
    }

    private static int position(JsonArray records, String idKey, String id) {
        for (int i = 0; i < records.size(); i++) {
            if (id.equals(records.get(i).getAsJsonObject().get(idKey).getAsString())) return i;
        }
        throw new ApiError(404, "No such record");
    }

    private JsonObject saveExperience(Request r, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("company_name", r.required("company_name"));
        record.addProperty("area_of_expertise", r.field("area_of_expertise"));
        record.addProperty("job_title", r.field("designation"));
        record.addProperty("location", r.field("company_name"));
        record.addProperty("start_date", r.field("from_date"));
        record.addProperty("end_date", "");
        record.addProperty("total_time", r.field("total_experience"));
        return save(r, "experience", "id", id, record);
    }

    private JsonObject saveEducation(Request r, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("course_name", r.required("course_name"));
        record.addProperty("course_type", r.field("course_type"));
        record.addProperty("grade", r.field("grade"));
        record.addProperty("institution_name", r.field("institute"));
        record.addProperty("location", r.field("course_type"));
        record.addProperty("start_date", "");
        record.addProperty("end_date", r.field("year_of_completion"));
        record.addProperty("total_time", r.field("grade"));
        return save(r, "education", "id", id, record);
    }

    private JsonObject documentTypes(Request r) {
        caller(r);
        JsonArray types = new JsonArray();
        for (JsonElement seeded : seed.getAsJsonArray("document_types")) {
            JsonObject type = seeded.getAsJsonObject().deepCopy();
            fileUrl(r, type, "image_url");
            types.add(type);
        }
        JsonObject answer = new JsonObject();
        answer.add("message", types);
        return answer;
    }

    private JsonObject uploadDocument(Request r) {
        String documentType = r.required("document_type");
        byte[] bytes = r.fileBytes.get("attachment");
        if (bytes == null) throw new ApiError(400, "Missing attachment");
        JsonObject record = new JsonObject();
        record.addProperty("name", documentType);
        record.addProperty("file_name", r.fileNames.get("attachment"));
        record.addProperty("attachment_url", r.baseUrl + "files/" + store(r.fileNames.get("attachment"), bytes));
        save(r, "documents", "user_doc_id", null, record);
        return message("Document uploaded");
    }

    // --- files ---

    /** Turns a seeded image's file name into the address this server serves it at. */
    private static void fileUrl(Request r, JsonObject record, String key) {
        record.addProperty(key, r.baseUrl + "files/" + record.get(key).getAsString());
    }

    private synchronized String store(String fileName, byte[] bytes) {
        String key = (nextId++) + "-" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(key, bytes);
        return key;
    }

    private synchronized byte[] file(String key) throws IOException {
        byte[] stored = files.get(key);
        if (stored != null) return stored;
        if (key.matches("[a-z_]+\\.png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream(key)) {
                if (in != null) return in.readAllBytes();
            }
        }
        throw new ApiError(404, "No such file");
    }

    // --- reading requests ---

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.token = exchange.getRequestHeaders().getFirst("Authorization");
        request.baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null) return request;
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.fields.put(key, value);
            }
        } else if (contentType.startsWith("multipart/")) {
            readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        }
        return request;
    }

    /** Splits a multipart body on its boundary: text parts become fields, file parts files. */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4)); // CRLF before the delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.fields.put(name, content.toString(StandardCharsets.UTF_8));
            } else {
                request.fileNames.put(name, fileName);
                request.fileBytes.put(name, content.toByteArray());
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
