/*
 * STAND-IN for the company's recharge server, which can't be had here. A small working
 * replacement: it keeps agents, the users under each agent and every extension made (loaded from
 * a seed file, stubs/semilla.txt by default), and computes each reply from that state in the
 * layouts the app reads. One reply line per request line, on as many lines as the client sends.
 *
 * Run: java stubs/ServidorRecargas.java <port> [seed file]   (listens on 127.0.0.1)
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorRecargas {

    static final int LOGIN = 779, AMPLIACION = 801, CUPO = 802, HISTORIAL = 803, USUARIOS = 804,
            DEUDA = 805, TOTALES = 806;

    static class Agente {
        String login, clave, codigo, nombre, etiqueta;
        long cupoDisponible;
        Map<String, Usuario> usuarios = new LinkedHashMap<>();
        List<String[]> ampliaciones = new ArrayList<>(); // hora, codigo, nombre, consignado, valor, pagado
    }

    static class Usuario {
        String codigo, nombre;
        long deuda, cupo;
    }

    private final Map<String, Agente> agentesPorLogin = new LinkedHashMap<>();
    private final Map<String, Agente> agentesPorCodigo = new LinkedHashMap<>();
    private final Map<String, Usuario> usuarios = new LinkedHashMap<>();
    private int transaccion = 0;

    ServidorRecargas(String semilla) throws Exception {
        for (String linea : Files.readAllLines(Paths.get(semilla), StandardCharsets.UTF_8)) {
            String[] c = linea.split("\\|");
            if (c[0].equals("A")) {
                Agente a = new Agente();
                a.login = c[1]; a.clave = c[2]; a.codigo = c[3]; a.nombre = c[4]; a.etiqueta = c[5];
                a.cupoDisponible = Long.parseLong(c[6]);
                agentesPorLogin.put(a.login, a);
                agentesPorCodigo.put(a.codigo, a);
            } else if (c[0].equals("U")) {
                Usuario u = new Usuario();
                u.codigo = c[2]; u.nombre = c[3]; u.deuda = Long.parseLong(c[4]); u.cupo = Long.parseLong(c[5]);
                agentesPorCodigo.get(c[1]).usuarios.put(u.codigo, u);
                usuarios.put(u.codigo, u);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ServidorRecargas servidor = new ServidorRecargas(args.length > 1 ? args[1] : "stubs/semilla.txt");
        ServerSocket escucha = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("ServidorRecargas escuchando en 127.0.0.1:" + escucha.getLocalPort());
        while (true) {
            Socket cliente = escucha.accept();
            new Thread(() -> servidor.atender(cliente)).start();
        }
    }

    void atender(Socket cliente) {
        try (Socket s = cliente;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8))) {
            String linea;
            while ((linea = in.readLine()) != null) {
                out.print(responder(linea) + "\n");
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("Conexion cerrada: " + e.getMessage());
        }
    }

    synchronized String responder(String linea) {
        int separador = linea.indexOf('&');
        if (separador < 0)
            return "5|Solicitud invalida";
        String[] c = linea.substring(separador + 1).split("\\|", -1);
        try {
            switch (Integer.parseInt(linea.substring(0, separador).trim())) {
                case LOGIN: return login(c[0], c[1]);
                case USUARIOS: return usuarios(agente(c[0]));
                case CUPO: return cupo(agente(c[0]));
                case DEUDA: return deuda(usuario(c[0]));
                case AMPLIACION: return ampliacion(agente(c[0]), c[1], Long.parseLong(c[2]), Long.parseLong(c[4]));
                case TOTALES: return totales(agente(c[0]));
                case HISTORIAL: return historial(agente(c[0]));
                default: return "3|Servicio desconocido: " + linea.substring(0, separador);
            }
        } catch (IllegalArgumentException e) {
            return e instanceof NumberFormatException ? "5|Solicitud invalida" : e.getMessage();
        } catch (ArrayIndexOutOfBoundsException e) {
            return "5|Solicitud invalida";
        }
    }

    private Agente agente(String codigo) {
        Agente a = agentesPorCodigo.get(codigo);
        if (a == null)
            throw new IllegalArgumentException("2|Usuario no existe");
        return a;
    }

    private Usuario usuario(String codigo) {
        Usuario u = usuarios.get(codigo);
        if (u == null)
            throw new IllegalArgumentException("2|Usuario no existe");
        return u;
    }

    private static String ahora(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }

    private static String exito(Object... campos) {
        StringBuilder sb = new StringBuilder("0");
        for (Object campo : campos)
            sb.append('|').append(campo);
        return sb.toString();
    }

    private String login(String login, String clave) {
        Agente a = agentesPorLogin.get(login);
        if (a == null)
            return "2|Usuario no existe";
        if (!a.clave.equals(clave))
            return "1|Clave incorrecta";
        return exito(++transaccion, 1, 2, a.codigo, a.nombre, a.login, "1", a.codigo, a.codigo, "00",
                "00@Autenticacion exitosa", "00", "", AMPLIACION, CUPO, a.etiqueta, HISTORIAL, USUARIOS,
                DEUDA, " " + TOTALES + " ");
    }

    private String usuarios(Agente a) {
        List<String> registros = new ArrayList<>();
        for (Usuario u : a.usuarios.values())
            registros.add(u.codigo + "|" + u.nombre);
        return "0|" + String.join("&", registros);
    }

    /** Vendedor: the quota is field 12 of 12; other labels: field 2 of 6. */
    private String cupo(Agente a) {
        long ampliado = suma(a, 4), pagado = suma(a, 5), deudas = 0;
        for (Usuario u : a.usuarios.values())
            deudas += u.deuda;
        if ("Vendedor".equals(a.etiqueta))
            return exito(a.codigo, a.nombre, a.login, a.etiqueta, ahora("dd/MM/yyyy"), ahora("HH:mm:ss"),
                    a.usuarios.size(), a.ampliaciones.size(), ampliado, pagado, deudas, a.cupoDisponible);
        return exito(a.codigo, a.cupoDisponible, a.nombre, a.etiqueta, ahora("dd/MM/yyyy"), ahora("HH:mm:ss"));
    }

    private String deuda(Usuario u) {
        return exito(u.deuda, u.cupo);
    }

    private String ampliacion(Agente a, String codigoUsuario, long valor, long pagado) {
        Usuario u = a.usuarios.get(codigoUsuario);
        if (u == null)
            return "2|Usuario no existe";
        if (valor <= 0 || pagado < 0)
            return "5|Solicitud invalida";
        if (valor > a.cupoDisponible)
            return "4|Cupo insuficiente, disponible " + a.cupoDisponible;
        long saldoAnterior = a.cupoDisponible, cupoAnterior = u.cupo, deudaAnterior = u.deuda;
        a.cupoDisponible -= valor;
        u.cupo += valor;
        u.deuda += valor - pagado;
        String hora = ahora("HH:mm:ss");
        a.ampliaciones.add(new String[] {hora, u.codigo, u.nombre, "" + pagado, "" + valor, "" + pagado});
        return exito(ahora("dd/MM/yyyy"), hora, saldoAnterior, a.cupoDisponible, cupoAnterior, u.cupo,
                deudaAnterior, u.deuda, valor, pagado, pagado);
    }

    private String totales(Agente a) {
        return exito(ahora("dd/MM/yyyy"), ahora("HH:mm:ss"), a.nombre, suma(a, 4), suma(a, 5));
    }

    /** Sum of one amount column (4 amount, 5 paid) over the agent's extensions. */
    private static long suma(Agente a, int columna) {
        long total = 0;
        for (String[] r : a.ampliaciones)
            total += Long.parseLong(r[columna]);
        return total;
    }

    private String historial(Agente a) {
        List<String> registros = new ArrayList<>();
        for (String[] r : a.ampliaciones)
            registros.add(String.join("|", r));
        return "0|" + String.join("&", registros);
    }
}
