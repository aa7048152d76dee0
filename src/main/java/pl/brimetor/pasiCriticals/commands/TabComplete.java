/*
 * Suggests reload, info or check for the first argument and update for a second argument after
 * check, keeping only those that begin with the last word typed.
 */
package pl.brimetor.pasiCriticals.commands;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Klasa podpowiadająca argumenty komendy /pasicriticals.
 */
public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = args.length == 1 ? List.of("reload", "info", "check")
                : args.length == 2 && args[0].equalsIgnoreCase("check") ? List.of("update") : List.of();
        return options.stream()
                .filter(option -> option.startsWith(args[args.length - 1].toLowerCase()))
                .collect(Collectors.toList());
    }
}
