// Stands in for the outside CEP (Brazilian postcode) web service at
// http://www.byjg.com.br/site/webservice.php/ws/cep that cliente (BtCep) and buscalogr2 call.
// Tests point http.proxyHost/http.proxyPort at it; it answers any Host, from cepservice/enderecos.txt.
// Replies are plain UTF-8 text, records split by "|" and fields by ", ":
//   obterLogradouroAuth&cep=C  -> "OK|<logradouro>, <bairro>, <cidade>, <UF>, <ibge>"
//                                 or "OK|CEP <C> não encontrado" ("não encontrado" at 16..30)
//   obterCEPAuth&logradouro=L&localidade=<cidade>&UF=<UF>
//                              -> "OK|<n>|<cep>, <logradouro>, <bairro>, <cidade>, <UF>, <ibge>|..."
//                                 or "OK|Logradouro não encontrado"
package cepservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CepServer {
    private final HttpServer server;
    private final List<String[]> enderecos;

    private CepServer(HttpServer server, List<String[]> enderecos) {
        this.server = server;
        this.enderecos = enderecos;
    }

    public static CepServer start(int port) {
        try {
            CepServer cs = new CepServer(HttpServer.create(new InetSocketAddress(port), 0), load());
            cs.server.createContext("/site/webservice.php/ws/cep", cs::handle);
            cs.server.start();
            return cs;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        CepServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("CEP service stand-in on port " + cs.port());
    }

    // Each data line: CEP;logradouro;bairro;cidade;UF;ibge ('#' lines are comments).
    private static List<String[]> load() throws IOException {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                CepServer.class.getResourceAsStream("/cepservice/enderecos.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) list.add(line.split(";"));
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        String method = q.getOrDefault("httpmethod", "");
        String reply;
        if (method.equals("obterLogradouroAuth")) {
            reply = byCep(q.getOrDefault("cep", ""));
        } else if (method.equals("obterCEPAuth")) {
            reply = byStreet(q.getOrDefault("logradouro", ""), q.getOrDefault("localidade", ""), q.getOrDefault("UF", ""));
        } else {
            reply = "ERRO|Método desconhecido: " + method;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private String byCep(String cep) {
        for (String[] e : enderecos) {
            if (e[0].equals(cep.trim())) return "OK|" + String.join(", ", e[1], e[2], e[3], e[4], e[5]);
        }
        return "OK|CEP " + cep + " não encontrado";
    }

    // The street matches by part of its name, the city and the UF whole.
    private String byStreet(String logradouro, String localidade, String uf) {
        String logr = norm(logradouro);
        StringBuilder rows = new StringBuilder();
        int n = 0;
        for (String[] e : enderecos) {
            if (!logr.isEmpty() && norm(e[1]).contains(logr) && norm(localidade).equals(norm(e[3]))
                    && norm(uf).equals(norm(e[4]))) {
                rows.append('|').append(String.join(", ", e));
                n++;
            }
        }
        return n == 0 ? "OK|Logradouro não encontrado" : "OK|" + n + rows;
    }

    // Lower case, no accents, single spaces: "São  Paulo" and "sao paulo" match.
    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
    }
}
