/*
 * Reads the text at the update-url from config.yml, trims it and compares it with the plugin's own
 * version. checkForUpdatesOnStartup stores the result in updateAvailable and newVersion, and
 * onPlayerJoin reads them later to tell joining players who hold pcr.checkupdate. Nothing is
 * announced on join until a check has found a different version.
 */
package pl.brimetor.pasiCriticals.extra;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.brimetor.pasiCriticals.PasiCriticals;

/**
 * Sprawdza, czy pod adresem update-url z config.yml jest nowsza wersja pluginu.
 */
public class UpdateChecker implements Listener {

    private final PasiCriticals plugin;
    public boolean updateAvailable;
    public String newVersion;

    public UpdateChecker(PasiCriticals plugin) {
        this.plugin = plugin;
    }

    public void checkForUpdatesOnStartup() {
        // Cleared first so that a failed read reports no update, though newVersion keeps whatever
        // an earlier check stored.
        updateAvailable = false;
        try (InputStream in = new URL(plugin.getConfig().getString("update-url")).openStream()) {
            newVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            // Any difference counts, so a lower remote version such as 0.9 against 1.0 is also
            // announced.
            updateAvailable = !newVersion.equals(plugin.getDescription().getVersion());
            if (updateAvailable) {
                plugin.getLogger().info("Nowa wersja PasiCriticals dostępna: " + newVersion);
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Nie udało się sprawdzić aktualizacji: " + e);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (updateAvailable && event.getPlayer().hasPermission("pcr.checkupdate")) {
            event.getPlayer().sendMessage(ChatColor.GREEN + "Nowa wersja PasiCriticals dostępna: " + ChatColor.AQUA + newVersion);
        }
    }
}
