/*
 * Copies the bundled default config.yml and messages.yml into the plugin data folder when they are
 * missing, and loads either one as YAML on request. createFile and getConfig both write the shared
 * configFile field, so each call sets that field to the wanted file before using it.
 */
package garvitor.bungeemotd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;

import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Config implements Listener {

    private File configFile;
    private Main main;

    Config(Main instance) {
        main = instance;

        createFile("config.yml");
        createFile("messages.yml");
    }

    private void createFile(String fileName) {
        try {
            if (!main.getDataFolder().exists())
                main.getDataFolder().mkdir();

            configFile = new File(main.getDataFolder(), fileName);

            if (!configFile.exists()) {
                // The default is read from the plugin jar through the class loader, and only when
                // no file exists, so edited files are never overwritten.
                try (InputStream resource = main.getClass().getClassLoader().getResourceAsStream(fileName)) {
                    Files.copy(resource, configFile.toPath());
                }
            }
        } catch (IOException e) {
            // The failure is logged rather than thrown, so construction continues even if a file
            // could not be written.
            main.getLogger().log(Level.SEVERE, "Unable to load configuration file", e);
        }
    }

    Configuration getConfig(String fileName) {
        // configFile is shared across file names and is pointed at the requested file before every
        // check and load.
        configFile = new File(main.getDataFolder(), fileName);

        if (!configFile.exists())
            createFile(fileName);

        try {
            return ConfigurationProvider.getProvider(YamlConfiguration.class).load(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If loading fails, the stack trace is printed and an empty Configuration is returned
        // instead of an exception.
        return new Configuration();
    }

}
