/*
 * Caches four message strings read from messages.yml, and reloadMessages re-reads all four.
 * getMessage serves them with '&' turned into the '§' colour-code character, matches only those
 * four keys, and returns a fixed error text for any other key.
 */
package garvitor.bungeemotd;

public class Messages {

    private Config config;
    private String reload, usage, unknown_command, no_permission;

    Messages(Config config) {
        this.config = config;
        // Each lookup calls getConfig again, so the file is parsed once per message.
        reload = this.config.getConfig("messages.yml").getString("reload");
        usage = this.config.getConfig("messages.yml").getString("usage");
        unknown_command = this.config.getConfig("messages.yml").getString("unknown_command");
        no_permission = this.config.getConfig("messages.yml").getString("no_permission");
    }

    void reloadMessages() {
        reload = config.getConfig("messages.yml").getString("reload");
        usage = config.getConfig("messages.yml").getString("usage");
        unknown_command = config.getConfig("messages.yml").getString("unknown_command");
        no_permission = config.getConfig("messages.yml").getString("no_permission");
    }

    String getMessage(String key) {
        switch (key) {
            case "reload":
                // If the key is absent from messages.yml, its field is null and replace throws a
                // NullPointerException here.
                return reload.replace("&", "§");
            case "usage":
                return usage.replace("&", "§");
            case "unknown_command":
                return unknown_command.replace("&", "§");
            case "no_permission":
                return no_permission.replace("&", "§");
        }

        return "§cCant get message '" + key + "' please report this to ExampleDev in SpigotMC!";
    }
}
