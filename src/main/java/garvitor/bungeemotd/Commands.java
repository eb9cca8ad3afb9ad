/*
 * Handles the plugin's proxy command. Senders without the reload permission get only the
 * no-permission message. Otherwise, no arguments or "help" shows usage, "reload" re-reads the MOTD
 * list and the messages from disk, and any other first argument reports an unknown command.
 */
package garvitor.bungeemotd;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class Commands extends Command {

    private Values values;
    private Messages messages;

    Commands(String name, Values values, Messages messages) {
        super(name);
        this.values = values;
        this.messages = messages;
    }

    @Override
    public void execute(CommandSender commandSender, String[] args) {
        if (!commandSender.hasPermission("bungeemotd.reload")) {
            commandSender.sendMessage(messages.getMessage("no_permission"));
        } else {
            if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                commandSender.sendMessage(messages.getMessage("usage"));
                return;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                // The confirmation below is fetched after reloadMessages, so it is sent using the
                // freshly loaded text.
                values.reloadMOTD();
                messages.reloadMessages();
                commandSender.sendMessage(messages.getMessage("reload"));
            } else {
                commandSender.sendMessage(messages.getMessage("unknown_command"));
            }
        }
    }
}
