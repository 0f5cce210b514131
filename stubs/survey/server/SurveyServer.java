/*
 * Stand-in for the survey service (it can't be had here): a small HTTP server on 127.0.0.1, JDK
 * only, that answers the paths the survey library calls. Register returns the one sample survey it
 * holds to a device that has not finished it, 204 to one that has, and 406 without an API key;
 * every other path answers 200 and is recorded, and a report on a path ending in
 * "/survey/completed" marks its device as finished.
 * Run it alone with: java -cp target/classes survey.server.SurveyServer [port]
 */
package survey.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyServer {
    public static final String SURVEY_ID = "1";
    public static final String SAMPLE_SURVEY = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><script>\n"
            + "function submitSurvey() {\n"
            + "  Native.sendToServer('/v2/device/survey/completed', JSON.stringify({survey_id: '" + SURVEY_ID + "'}), 'true');\n"
            + "  Native.setSurveyCompleted(JSON.stringify({survey_price: 30, survey_loi: 1, survey_ir: 100, survey_class: 'sample', reward_name: 'points', reward_value: 30}));\n"
            + "}\n"
            + "</script></head>\n"
            + "<body onload=\"Native.webViewLoaded()\" style=\"font-family: sans-serif; padding: 16px\">\n"
            + "<h3>How often do you play games on your phone?</h3>\n"
            + "<label><input type=\"radio\" name=\"q1\"> Every day</label><br>\n"
            + "<label><input type=\"radio\" name=\"q1\"> Sometimes</label><br>\n"
            + "<label><input type=\"radio\" name=\"q1\"> Never</label><br><br>\n"
            + "<button onclick=\"submitSurvey()\">Submit</button>\n"
            + "<button onclick=\"Native.userRejectedSurvey(); Native.close()\">No thanks</button>\n"
            + "</body></html>\n";

    public final HttpServer server;
    /** the devices that completed the sample survey */
    public final Set<String> finished = ConcurrentHashMap.newKeySet();
    /** what it was told: each request's path and body */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public SurveyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + text);
        String device = field(text, "device_id");
        int status = 200;
        String reply = "{}";
        if (path.endsWith("/device/register")) {
            if (field(text, "api_key").isEmpty()) {
                status = 406;
            } else if (finished.contains(device)) {
                status = 204;
            } else {
                reply = sampleSurvey();
            }
        } else if (path.endsWith("/survey/completed") && !device.isEmpty()) {
            finished.add(device);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        if (status != 204) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** a string field of a JSON request body, or "" */
    public static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static String sampleSurvey() {
        StringBuilder content = new StringBuilder();
        for (char c : SAMPLE_SURVEY.toCharArray()) {
            content.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : String.valueOf(c));
        }
        return "{\"response_type\":\"survey\",\"s_id\":\"" + SURVEY_ID + "\",\"content\":\"" + content
                + "\",\"width_percentage\":90,\"height_percentage\":90,\"background_color\":\"#55000000\","
                + "\"survey_price\":30,\"has_accepted_terms\":true,\"assets\":[]}";
    }

    public static void main(String[] args) throws IOException {
        SurveyServer server = new SurveyServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Survey server stand-in at " + server.url());
    }
}
