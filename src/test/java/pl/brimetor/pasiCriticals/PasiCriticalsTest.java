/*
 * Runs the plugin end to end on the console host. Each test writes config.yml plus a version file
 * that its update-url points at. It then feeds lines of the form "sender action args" as standard
 * input and compares captured standard output with the expected chat, title, lightning and damage
 * lines. Files under plugins and target persist between runs.
 */
package pl.brimetor.pasiCriticals;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import host.ConsoleServer;

class PasiCriticalsTest {

    private static final Path CONFIG = Path.of("plugins/PasiCriticals/config.yml");

    /**
     * Writes a fixed multiplier of 50 and messages for both sides; only the chance, onlyplayers
     * and the version text vary between calls.
     */
    private static void config(int chance, boolean onlyPlayers, String version) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // Files.writeString returns the written path, whose file URI becomes update-url, so the
        // update check reads the given version from disk.
        Files.writeString(CONFIG, "crit-chance: " + chance + "\ncrit-multiplier: 50\nonlyplayers: " + onlyPlayers + "\nupdate-url: "
                + Files.writeString(Path.of("target/version.txt"), version).toUri() + "\nAtakujacy: {messages: {chat: Kryt, title: {title: Bum}, actionbar: {text: Pasek}}, lighting: true}\n"
                + "Atakowany: {messages: {chat: Au}}\n");
    }

    private static InputStream lines(String text) {
        return new ByteArrayInputStream(text.getBytes(UTF_8));
    }

    /**
     * Both the property and the input are set before main, because the host reads ops when it is
     * constructed and wraps System.in once; standard output is restored even if main throws.
     */
    private static String run(String ops, InputStream input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setProperty("ops", ops);
        System.setIn(input);
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            ConsoleServer.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // Drops each section sign together with its following code character, and the [console]
        // prefix, so the expected strings are plain text.
        return out.toString(UTF_8).replaceAll("\u00a7.|\\[console] ", "");
    }

    private static String run(String input) throws Exception {
        return run("console", lines(input));
    }

    @Test
    void startWritesConfigStartsMetricsAndChecksForUpdates() throws Exception {
        Files.deleteIfExists(CONFIG);
        assertEquals("Posiadasz najnowszą wersję PasiCriticals!\n", run("console pasicriticals check update\n"));
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(CONFIG));
        assertTrue(Files.readString(Path.of("plugins/bStats/config.yml")).contains("serverUuid"));
    }

    @Test
    void criticalHit() throws Exception {
        config(100, false, "1.0");
        assertEquals("[steve] Kryt\n[steve] title: Bum / \n[steve] ACTION_BAR: Pasek\n[steve] lightning\n[alex] Au\n[alex] title:  / \n"
                + "damage: 15.0\n", run("steve hit alex 10\n"));
    }

    @Test
    void critRulesForMobsAndChance() throws Exception {
        config(100, true, "1.0");
        // With onlyplayers true a mob hit is never critted; with it false the same hit ends in
        // lightning and 15.0.
        assertEquals("damage: 10.0\n", run("steve hit mob 10\n"));
        config(100, false, "1.0");
        assertTrue(run("steve hit mob 10\n").endsWith("[steve] lightning\ndamage: 15.0\n"));
        config(0, false, "1.0");
        assertEquals("damage: 10.0\n", run("steve hit alex 10\n"));
    }

    @Test
    void reloadNeedsPermissionAndAppliesToNextHit() throws Exception {
        config(0, false, "1.0");
        // Rewrites config.yml to a 100% chance only on its first read, which the assertions expect
        // to come after the first hit has run, so that hit still sees chance 0.
        InputStream afterFirstHit = new InputStream() {
            InputStream next;

            public int read() throws IOException {
                if (next == null) {
                    config(100, false, "1.0");
                    next = lines("alex pasicriticals reload\nsteve hit alex 10\nconsole pasicriticals reload\nsteve hit alex 10\n");
                }
                return next.read();
            }
        };
        String out = run("console", new SequenceInputStream(lines("steve hit alex 10\n"), afterFirstHit));
        // alex is not in ops, so his reload is refused and the next hit stays at 10.0; only the
        // console's reload makes the crit apply.
        assertTrue(out.startsWith("damage: 10.0\n[alex] NIE POSIADASZ PERMISJI DO TEGO!\ndamage: 10.0\n"
                + "Konfiguracja PasiCriticals przeładowana.\n[steve] Kryt\n"), out);
        assertTrue(out.endsWith("damage: 15.0\n"), out);
    }

    @Test
    void info() throws Exception {
        assertTrue(run("console pasicriticals info\n").contains("Plugin: PasiCriticals 1.0\nAuthor: Brimetor\nDescription: Trafienia"
                + " krytyczne w walce wręcz.\nDepends: \nSoftDepends: \nLink: Modrinth, \nSupport: Discord\n"));
    }

    @Test
    void checkUpdateAndUsageLines() throws Exception {
        config(0, false, "1.0");
        // Covers an up-to-date check, check with no option, an unknown word after check, then the
        // general usage with no argument and with x.
        assertEquals("Posiadasz najnowszą wersję PasiCriticals!\nUżycie: /pasicriticals check <update>\n"
                + "Nieznana opcja. Użyj: /pasicriticals check update\n" + "Użycie: /pasicriticals reload | info | check update\n".repeat(2),
                run("console pasicriticals check update\nconsole pasicriticals check\nconsole pasicriticals check x\nconsole pasicriticals\nconsole pasicriticals x\n"));
    }

    @Test
    void tabComplete() throws Exception {
        // The trailing space yields an empty last argument, which matches all three; info u has
        // two arguments but the first is not check, so it gives nothing.
        assertEquals("[reload, info, check]\n[update]\n[]\n[]\n",
                run("console tab pasicriticals \nconsole tab pasicriticals check u\nconsole tab pasicriticals x\nconsole tab pasicriticals info u\n"));
    }

    @Test
    void checkUpdateAndJoinTellOfNewVersion() throws Exception {
        config(0, false, "2.0\n");
        // The trailing newline is trimmed to 2.0; steve is an op and is told on join, alex is not,
        // so the output ends with steve's line.
        assertTrue(run("console,steve", lines("console pasicriticals check update\nsteve join\nalex join\n"))
                .endsWith("Nowa wersja: 2.0\nPobierz ją tutaj: LINK_DO_MODRINTH\n[steve] Nowa wersja PasiCriticals dostępna: 2.0\n"));
    }
}
