/*
 * Handles the /pasicriticals subcommands reload, info and check update. Each subcommand checks its
 * own permission before acting, and the check branch also needs a second argument. Reload calls
 * the plugin's reloadConfig. Info reads the plugin description and sends plain lines plus
 * clickable components. Check update runs the plugin's shared UpdateChecker and answers from its
 * updateAvailable and newVersion fields. Every path returns true, so Bukkit never falls back to
 * printing the command's usage text itself.
 */
package pl.brimetor.pasiCriticals.commands;

import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pl.brimetor.pasiCriticals.PasiCriticals;
import pl.brimetor.pasiCriticals.extra.UpdateChecker;

/**
 * Klasa obsługująca komendy pluginu pasiCriticals.
 */
public class Commands implements CommandExecutor {

    /**
     * Holds the plugin instance, which supplies reloadConfig, the description metadata and the
     * shared update checker.
     */
    private final PasiCriticals plugin;

    /**
     * Konstruktor klasy Commands.
     *
     * @param plugin Instancja głównej klasy pluginu.
     */
    public Commands(PasiCriticals plugin) {
        this.plugin = plugin;
    }

    /**
     * Metoda wykonywana, gdy gracz użyje komendy pluginu.
     *
     * @param sender  Nadawca komendy (gracz lub konsola).
     * @param command Komenda, która została użyta.
     * @param label   Label komendy.
     * @param args    Argumenty komendy.
     * @return Zawsze zwraca `true`.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, or a first argument matching no case, the switch finishes without
        // returning and control reaches the usage message at the end; for example "/pasicriticals
        // foo" gets the usage line.
        if (args.length >= 1) {
            // Lowercasing makes subcommand matching case-insensitive, so "RELOAD" and "Info" match
            // their cases.
            switch (args[0].toLowerCase()) {
                case "reload" -> {
                    if (!sender.hasPermission("pcr.reload")) {
                        sender.sendMessage(ChatColor.RED + "NIE POSIADASZ PERMISJI DO TEGO!");
                        return true;
                    }
                    // This goes through the plugin's reloadConfig override, which also refreshes
                    // the cached configuration the damage handler reads, so a new crit-chance or
                    // crit-multiplier applies from the next hit on.
                    plugin.reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + "Konfiguracja PasiCriticals przeładowana.");
                    return true;
                }
                case "info" -> {
                    if (!sender.hasPermission("pcr.info")) {
                        sender.sendMessage(ChatColor.RED + "NIE POSIADASZ PERMISJI DO TEGO!");
                        return true;
                    }
                    String version = plugin.getDescription().getVersion();
                    String pluginName = plugin.getDescription().getName();
                    // Both dependency lists are later joined with ", "; an empty list leaves
                    // nothing after its label.
                    List<String> depends = plugin.getDescription().getDepend();
                    List<String> softdepends = plugin.getDescription().getSoftDepend();
                    String authors = String.join(", ", plugin.getDescription().getAuthors());
                    String description = plugin.getDescription().getDescription();
                    // The empty string between the two ChatColor values is needed because Java has
                    // no + between two ChatColor objects; with it the expression becomes string
                    // concatenation.
                    TextComponent modrinthLink = new TextComponent(ChatColor.GREEN + "" + ChatColor.UNDERLINE + "Modrinth");
                    modrinthLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://downloads.example/plugin/critical-hits"));
                    modrinthLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GREEN + "Click!").create()));
                    TextComponent linkComponent = new TextComponent(ChatColor.GRAY + "Link: ");
                    // addExtra appends child components, so the sent line reads "Link: " followed
                    // by the clickable text and a trailing ", ".
                    linkComponent.addExtra(modrinthLink);
                    linkComponent.addExtra(new TextComponent(ChatColor.GRAY + ", "));

                    TextComponent supportLinkComponent = new TextComponent(ChatColor.DARK_AQUA + "" + ChatColor.UNDERLINE + "Discord");
                    supportLinkComponent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://support.example/invite"));
                    supportLinkComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.DARK_AQUA + "Click!").create()));
                    TextComponent supportComponent = new TextComponent(ChatColor.GRAY + "Support: ");
                    supportComponent.addExtra(supportLinkComponent);
                    sender.sendMessage(" ");
                    sender.sendMessage(ChatColor.GREEN + "Plugin information");
                    sender.sendMessage(ChatColor.GRAY + "Plugin: " + ChatColor.AQUA + pluginName + " " + version);
                    sender.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.RED + authors);
                    sender.sendMessage(ChatColor.GRAY + "Description: " + ChatColor.YELLOW + description);
                    sender.sendMessage(ChatColor.GRAY + "Depends: " + ChatColor.BLUE + String.join(", ", depends));
                    sender.sendMessage(ChatColor.GRAY + "SoftDepends: " + ChatColor.GOLD + String.join(", ", softdepends));
                    // Components go through sender.spigot() because the plain sendMessage(String)
                    // cannot carry click and hover events.
                    sender.spigot().sendMessage(linkComponent);
                    sender.spigot().sendMessage(supportComponent);
                    sender.sendMessage(" ");
                    return true;
                }
                case "check" -> {
                    // The argument count is checked before the permission, so "/pasicriticals
                    // check" with no second argument shows this usage hint even to senders lacking
                    // pcr.checkupdate.
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "Użycie: /pasicriticals check <update>");
                        return true;
                    }
                    switch (args[1].toLowerCase()) {
                        case "update" -> {
                            if (!sender.hasPermission("pcr.checkupdate")) {
                                sender.sendMessage(ChatColor.RED + "NIE POSIADASZ PERMISJI DO TEGO!");
                                return true;
                            }
                            UpdateChecker updateChecker = plugin.getUpdateChecker();
                            // Runs a check on the plugin's single UpdateChecker, then reads its
                            // public updateAvailable and newVersion fields to pick which reply to
                            // send.
                            updateChecker.checkForUpdatesOnStartup();
                            if (updateChecker.updateAvailable) {
                                sender.sendMessage(ChatColor.GREEN + "Nowa wersja PasiCriticals dostępna!");
                                sender.sendMessage(ChatColor.GRAY + "Twoja wersja: " + ChatColor.RED + plugin.getDescription().getVersion());
                                sender.sendMessage(ChatColor.GRAY + "Nowa wersja: " + ChatColor.AQUA + updateChecker.newVersion);
                                sender.sendMessage(ChatColor.YELLOW + "Pobierz ją tutaj: " + ChatColor.BLUE + "LINK_DO_MODRINTH");
                            } else {
                                sender.sendMessage(ChatColor.GREEN + "Posiadasz najnowszą wersję PasiCriticals!");
                            }
                            return true;
                        }
                        // Any second argument other than "update", in any letter case, gets this
                        // hint instead of the general usage line.
                        default -> {
                            sender.sendMessage(ChatColor.RED + "Nieznana opcja. Użyj: /pasicriticals check update");
                            return true;
                        }
                    }
                }
            }
        }
        // Only reached when args is empty or the first argument is not reload, info or check,
        // since every case returns on its own.
        sender.sendMessage(ChatColor.RED + "Użycie: /pasicriticals reload | info | check update");
        return true;
    }

}
