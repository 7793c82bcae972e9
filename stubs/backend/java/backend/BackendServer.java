/*
 * Answers the app's HTTP requests one at a time, since serve is synchronized over the shared
 * in-memory data and token map. A correct username and password on login/mobile earn a random
 * token mapped to that user's row, sent back in X-Auth-Token, and every other path needs that
 * token in x-auth-token or gets 401. getAudioFromServer is answered for any method, every other
 * path needs POST or gets 405, and an unknown path gets 404. A body that fails to parse, or any IO
 * or runtime error, gives 400 with the exception's message. A posted dictation adds a document row
 * and a history row, each numbered one past its table's highest id, which later template and
 * history queries then return.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the clinic's dictation API, which can't be had here. Serves the app's endpoints on
 * 127.0.0.1 from backend/data.json, kept in memory and changed by what is posted; appointment and
 * history dates are day offsets from today, pictures and audio clips are generated.
 */
public class BackendServer extends NanoHTTPD {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final Pattern CLINIC = Pattern.compile("(?i)\\bClinicId\\s*=\\s*(\\d+)");
    /** Keys sign-in reads from defaultPLP; a posted null (left out by the client) is stored as null. */
    private static final String[] PLP_KEYS = {"ClinicId", "UserId", "ProviderId", "UserAsProvider", "LocationId", "BusinessId",
            "MasterSpeciality", "SupervisingProviderId", "UserDefaultPracticeLocationMappingId"};
    private static final Pattern LOCATION = Pattern.compile("(?i)\\blocationId\\s*=\\s*(\\d+)");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();

    public BackendServer() {
        this(0);
    }

    /** Port 0 takes a free port; see baseUrl() after start(). */
    public BackendServer(int port) {
        super("127.0.0.1", port);
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** Port from the first argument or -Dbackend.port, else a free one. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend listening on " + server.baseUrl());
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri().replaceFirst("^/+", "");
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String text = files.get("postData");
            JsonObject body = text == null || text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (path.equals("login/mobile")) {
                return login(session.getHeaders().get("x-username"), session.getHeaders().get("x-password"));
            }
            JsonObject user = tokens.get(session.getHeaders().get("x-auth-token"));
            if (user == null) {
                return json(Response.Status.UNAUTHORIZED, reply("401", "Unauthorized"));
            }
            if (path.equals("mobile/v1/medicaltranscription/getAudioFromServer")) {
                return audio(session.getParameters().getOrDefault("docId", List.of("")).get(0));
            }
            if (session.getMethod() != Method.POST) {
                return json(Response.Status.METHOD_NOT_ALLOWED, reply("405", "POST expected"));
            }
            switch (path) {
                case "mobile/v1/getPatientListById": return ok(patients(body));
                case "mobile/v1/getAppointmentForTablet": return ok(appointments(body));
                case "mobile/v1/dynamictemplate/getDynamicTemplateDataByProviderId": return ok(templates(body));
                case "mobile/v1/medicaltranscription/getMedicalTranscriptionsHistoryForAppointmentAndTemplate": return ok(history(body));
                case "mobile/v1/medicaltranscription/addDocumentFromDMS": return addDocument(body, user);
                case "mobile/v1/document/getDocumentBase64ForImageByDocId": return picture(body);
                case "component/select/static": return json(Response.Status.OK, component(body));
                case "user/updateUserDefaultEBP": return updateDefaults(body, user);
                case "user/getDefaultPLPByUserId": return json(Response.Status.OK, defaults(body, user));
                default: return json(Response.Status.NOT_FOUND, reply("404", "Not found"));
            }
        } catch (IOException | ResponseException | RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, reply("400", String.valueOf(e.getMessage())));
        }
    }

    private Response login(String username, String password) {
        for (JsonObject u : rows("users")) {
            if (u.get("username").getAsString().equals(username) && u.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                JsonObject body = reply("200", "Login successful");
                body.add("data", loginData(u));
                Response response = json(Response.Status.OK, body);
                response.addHeader("X-Auth-Token", token);
                return response;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "UNAUTHORIZED");
        body.addProperty("message", "Invalid username or password");
        return json(Response.Status.OK, body);
    }

    private JsonObject loginData(JsonObject u) {
        JsonObject plp = u.getAsJsonObject("defaultPLP");
        JsonObject details = pick(u, "RoleName", "FirstName", "LastName", "Docid");
        JsonObject location = find("locations", "value", str(plp.get("LocationId")));
        details.add("LocationName", location == null ? JsonNull.INSTANCE : location.get("label"));
        JsonArray businesses = new JsonArray();
        JsonArray clinics = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("businessIds")) {
            businesses.add(find("businesses", "entityBusinessId", id.getAsString()));
            JsonArray practices = new JsonArray();
            for (JsonObject c : rows("clinics")) {
                if (id.getAsString().equals(str(c.get("businessId")))) practices.add(pick(c, "clinicId", "clinicName"));
            }
            JsonObject row = new JsonObject();
            row.add("businessId", id);
            row.add("practiceLists", practices);
            clinics.add(row);
        }
        JsonObject d = new JsonObject();
        JsonArray plps = new JsonArray();
        plps.add(plp);
        d.add("defaultPLP", plps);
        d.add("logedInUserDetails", details);
        d.add("user", pick(u, "suffix"));
        d.add("entity", pick(u, "isUniquePatientFlow"));
        d.add("businessList", businesses);
        d.add("businessClinicsTable", clinics);
        return d;
    }

    private List<JsonObject> patients(JsonObject q) {
        String search = str(q.get("saalGlobalFilter"));
        JsonObject where = q.has("saalWhereClause") ? q.getAsJsonObject("saalWhereClause") : new JsonObject();
        String day = str(where.get("AppointmentSingleDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("patients")) {
            if (search != null && !search.isBlank() && !(contains(p, "FirstName", search) || contains(p, "LastName", search) || contains(p, "ChartNo", search))) continue;
            if (day != null && rows("appointments").stream().noneMatch(a -> str(a.get("patientId")).equals(str(p.get("PatientId"))) && date(a).equals(day))) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("age", age(p));
            out.add(row);
        }
        return page(out, q);
    }

    private List<JsonObject> appointments(JsonObject q) {
        String patientId = str(q.getAsJsonObject("saalWhereClause").get("PATIENTID"));
        JsonObject p = find("patients", "PatientId", patientId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("appointments")) {
            if (!str(a.get("patientId")).equals(patientId)) continue;
            JsonObject provider = find("providers", "value", str(a.get("providerId")));
            JsonObject row = a.deepCopy();
            row.addProperty("appointmentDate", date(a));
            row.addProperty("patientName", p.get("FirstName").getAsString() + " " + p.get("LastName").getAsString());
            row.add("gender", p.get("Gender"));
            row.add("dateOfBirth", p.get("DateOfBirth"));
            row.addProperty("age", age(p));
            row.add("chartNo", p.get("ChartNo"));
            row.add("LocationName", find("locations", "value", str(a.get("locationId"))).get("label"));
            row.add("providerName", provider.get("label"));
            row.add("resourceName", provider.get("label"));
            row.add("providerImgDocId", provider.get("picDocId"));
            out.add(row);
        }
        out.sort((x, y) -> y.get("dayOffset").getAsInt() - x.get("dayOffset").getAsInt());
        out.forEach(row -> row.remove("dayOffset"));
        return page(out, q);
    }

    private List<JsonObject> templates(JsonObject q) {
        String appointmentId = str(q.get("appointmentId"));
        String providerId = str(q.get("providerId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows("templates")) {
            if (!has(t.getAsJsonArray("providerIds"), providerId)) continue;
            String id = str(t.get("dynamicTemplateSetupId"));
            JsonObject row = pick(t, "dynamicTemplateSetupId", "displayName");
            row.add("medicalTranscriptionSyncId", latest("history", "dynamicTemplateSetupId", appointmentId, id, "medicalTranscribeSyncId"));
            row.add("DocumentId", latest("documents", "templateId", appointmentId, id, "docId"));
            out.add(row);
        }
        return out;
    }

    private List<JsonObject> history(JsonObject q) {
        String appointmentId = str(q.get("appointmentId"));
        String templateId = str(q.get("templateId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rows("history")) {
            if (!str(h.get("appointmentId")).equals(appointmentId) || !str(h.get("dynamicTemplateSetupId")).equals(templateId)) continue;
            JsonObject row = h.deepCopy();
            if (row.has("dayOffset")) {
                row.addProperty("CreatedDate", date(row) + " " + row.get("time").getAsString());
                row.remove("dayOffset");
                row.remove("time");
            }
            JsonObject template = find("templates", "dynamicTemplateSetupId", templateId);
            row.add("dynamicTemplateName", template == null ? JsonNull.INSTANCE : template.get("displayName"));
            out.add(0, row);
        }
        return out;
    }

    private Response addDocument(JsonObject q, JsonObject user) {
        JsonObject d = q.getAsJsonObject("DocumentDetails");
        if (d == null || str(d.get("appointmentId")) == null || str(d.get("transactionId")) == null) {
            return json(Response.Status.OK, reply("400", "DocumentDetails with appointmentId and transactionId is required"));
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("docId", nextId("documents", "docId"));
        doc.addProperty("kind", "transcription");
        doc.add("appointmentId", d.get("appointmentId"));
        doc.add("templateId", d.get("transactionId"));
        doc.add("patientId", d.get("patientId"));
        doc.add("doctorId", d.get("doctorId"));
        doc.add("text", d.get("transcribeText"));
        data.getAsJsonArray("documents").add(doc);
        JsonObject h = new JsonObject();
        h.addProperty("medicalTranscribeSyncId", nextId("history", "medicalTranscribeSyncId"));
        h.add("appointmentId", d.get("appointmentId"));
        h.add("dynamicTemplateSetupId", d.get("transactionId"));
        h.add("resultJSON", d.get("transcribeText"));
        h.addProperty("docId", -1);
        h.addProperty("CreatedDate", LocalDate.now().format(DAY) + " " + LocalDateTime.now().format(TIME));
        h.add("CreatedById", user.get("userId"));
        h.addProperty("userName", str(d.get("uploadBy")) != null ? str(d.get("uploadBy")) : user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString());
        h.addProperty("transcriptionStatus", "COMPLETED");
        h.addProperty("transcriptionStatusDescription", "Transcription completed");
        h.addProperty("status", 1);
        data.getAsJsonArray("history").add(h);
        return json(Response.Status.OK, reply("200", "Dictation uploaded successfully"));
    }

    private Response picture(JsonObject q) throws IOException {
        JsonObject doc = find("documents", "docId", str(q.get("docId")));
        if (doc == null || !"image".equals(str(doc.get("kind")))) {
            return json(Response.Status.OK, reply("404", "Document not found"));
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(doc.get("color").getAsString().substring(1), 16);
        for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject d = new JsonObject();
        d.addProperty("base64Image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject body = reply("200", "Success");
        body.add("data", d);
        return json(Response.Status.OK, body);
    }

    /** A mono 16-bit 8 kHz WAV tone of the document's pitch and length. */
    private Response audio(String docId) {
        JsonObject doc = find("documents", "docId", docId);
        if (doc == null || !"audio".equals(str(doc.get("kind")))) {
            return json(Response.Status.NOT_FOUND, reply("404", "Document not found"));
        }
        int rate = 8000;
        int n = rate * doc.get("ms").getAsInt() / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * doc.get("hz").getAsInt() * i / rate)));
        return newFixedLengthResponse(Response.Status.OK, "audio/wav", new ByteArrayInputStream(b.array()), b.capacity());
    }

    /** The where clause is only read for its id, never run. */
    private JsonArray component(JsonObject q) {
        String name = str(q.get("componentName"));
        String where = String.valueOf(str(q.get("staticWhereClause")));
        JsonArray out = new JsonArray();
        Matcher clinic = CLINIC.matcher(where);
        Matcher location = LOCATION.matcher(where);
        if ("location".equals(name) && clinic.find()) {
            for (JsonObject l : rows("locations")) {
                if (str(l.get("clinicId")).equals(clinic.group(1))) out.add(pick(l, "value", "label", "clinicId", "supervisingProviderId"));
            }
        } else if ("provider".equals(name) && location.find()) {
            for (JsonObject p : rows("providers")) {
                if (has(p.getAsJsonArray("locationIds"), location.group(1))) out.add(pick(p, "value", "label", "supervisingProviderId"));
            }
        }
        return out;
    }

    private Response updateDefaults(JsonObject q, JsonObject user) {
        JsonObject plp = q.getAsJsonObject("defaultPLP");
        JsonObject body = new JsonObject();
        if (plp == null) {
            body.addProperty("apiCode", 400);
            body.addProperty("message", "defaultPLP is required");
        } else {
            for (String key : PLP_KEYS) {
                if (!plp.has(key)) plp.add(key, JsonNull.INSTANCE);
            }
            plp.add("UserId", user.get("userId"));
            user.add("defaultPLP", plp);
            body.addProperty("apiCode", 200);
            body.addProperty("message", "Default practice updated successfully");
        }
        return json(Response.Status.OK, body);
    }

    private JsonArray defaults(JsonObject q, JsonObject user) {
        String id = str(q.has("userId") ? q.get("userId") : q.get("UserId"));
        JsonObject u = id == null ? user : find("users", "userId", id);
        JsonArray out = new JsonArray();
        if (u != null) out.add(u.get("defaultPLP"));
        return out;
    }

    // --- helpers ---

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (value != null && value.equals(str(o.get(key)))) return o;
        }
        return null;
    }

    /** The key of the last row of the table for this appointment and template, else null. */
    private JsonElement latest(String table, String templateKey, String appointmentId, String templateId, String key) {
        JsonElement found = JsonNull.INSTANCE;
        for (JsonObject o : rows(table)) {
            if (String.valueOf(appointmentId).equals(str(o.get("appointmentId"))) && templateId.equals(str(o.get(templateKey)))) found = o.get(key);
        }
        return found;
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, o.get(key).getAsInt());
        return max + 1;
    }

    private static List<JsonObject> page(List<JsonObject> rows, JsonObject q) {
        int start = q.has("saalStart") ? Integer.parseInt(q.get("saalStart").getAsString()) : 0;
        int max = q.has("saalMax") ? Integer.parseInt(q.get("saalMax").getAsString()) : rows.size();
        return rows.subList(Math.min(start, rows.size()), Math.min(start + max, rows.size()));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }

    private static boolean contains(JsonObject o, String key, String text) {
        return o.get(key).getAsString().toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    private static String date(JsonObject row) {
        return LocalDate.now().plusDays(row.get("dayOffset").getAsInt()).format(DAY);
    }

    private static int age(JsonObject patient) {
        return Period.between(LocalDate.parse(patient.get("DateOfBirth").getAsString(), DAY), LocalDate.now()).getYears();
    }

    private static JsonObject reply(String apiCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("apiCode", apiCode);
        o.addProperty("message", message);
        return o;
    }

    private Response ok(List<JsonObject> rows) {
        JsonObject body = reply("200", "Success");
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    private Response json(Response.Status status, JsonElement body) {
        return newFixedLengthResponse(status, "application/json; charset=UTF-8", gson.toJson(body));
    }
}
