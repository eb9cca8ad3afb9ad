/*
 * Loads the built plug-in jar into a mocked proxy and drives it through console commands and
 * server-list pings. Setup writes messages.yml before enabling but leaves config.yml absent, so
 * enabling must copy the bundled config and keep the existing messages. All tests share the static
 * folder and manager. A changed file only takes effect after the reload command runs, so each test
 * writes first and reloads second.
 */
package garvitor.bungeemotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.plugin.PluginManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import proxy.StandInProxy;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BungeeMotdIT {

    /**
     * Because the field is static, JUnit makes one directory for the whole class, so every test
     * sees the same plugin folder.
     */
    @TempDir
    static Path plugins;
    static Path folder;
    static PluginManager manager;

    @BeforeAll
    static void start() throws Exception {
        // Needs the packaged jar to exist already, so the build must run before this test.
        Files.copy(Paths.get("target/bungeemotd.jar"), plugins.resolve("bungeemotd.jar"));
        folder = Files.createDirectory(plugins.resolve("bungeemotd"));
        writeMessages("&aReloaded");
        manager = StandInProxy.start(plugins.toFile());
    }

    /**
     * Rewrites the whole file on each call, so only these four keys exist afterwards.
     */
    static void writeMessages(String reload) throws Exception {
        Files.write(folder.resolve("messages.yml"), ("reload: '" + reload + "'\nusage: '&eUse it'\n"
                + "unknown_command: '&cNo such'\nno_permission: '&cNot you'\n").getBytes());
    }

    static void writeMotd(String motd) throws Exception {
        Files.write(folder.resolve("config.yml"), ("motds:\n  - '" + motd + "'\n").getBytes());
    }

    /**
     * The mock grants or refuses every permission node alike, and is returned so the caller can
     * verify what it was sent.
     */
    static CommandSender run(String command, boolean permitted) {
        CommandSender sender = mock(CommandSender.class);
        when(sender.hasPermission(any())).thenReturn(permitted);
        manager.dispatchCommand(sender, command);
        return sender;
    }

    @Test
    @Order(1)
    void enableCopiesAbsentFilesAndKeepsPresentOnes() throws Exception {
        // Runs first because of @Order, before any test overwrites config.yml. At that point the
        // file must still equal the bundled resource.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml"))),
                new String(Files.readAllBytes(folder.resolve("config.yml"))));
        // Ampersand colour codes come back translated, so "&aReloaded" is sent as "§aReloaded".
        verify(run("bungeemotd reload", true)).sendMessage("§aReloaded");
    }

    @Test
    void pingSetsDescriptionAndKeepsTheRest() throws Exception {
        // Players(100, 5, null) means max 100 and online 5. So %onlineplayers% becomes 5,
        // %maxplayers% becomes 100 and %newline% becomes a line break, with a leading §f added.
        writeMotd("&a%onlineplayers%/%maxplayers%%newline%&bhi");
        run("bungeemotd reload", true);
        ServerPing response = new ServerPing();
        ServerPing.Players players = new ServerPing.Players(100, 5, null);
        ServerPing.Protocol version = new ServerPing.Protocol("proxy", 1);
        response.setPlayers(players);
        response.setVersion(version);

        // assertSame shows the listener edits the given ServerPing in place rather than replacing
        // it.
        assertSame(response, StandInProxy.ping(manager, response).getResponse());
        assertEquals("§f§a5/100\n§bhi", response.getDescription());
        assertSame(players, response.getPlayers());
        assertSame(version, response.getVersion());
    }

    @Test
    void reloadRereadsBothFiles() throws Exception {
        writeMessages("&bRead again");
        writeMotd("&dnew");
        verify(run("bungeemotd reload", true)).sendMessage("§bRead again");
        // With the new single-entry list, the description is exactly "§f§dnew".
        assertEquals("§f§dnew", StandInProxy.ping(manager, 5, 100));
    }

    @Test
    void commandRepliesUsageUnknownAndNoPermission() {
        verify(run("bungeemotd", true)).sendMessage("§eUse it");
        // The bare command and "help" both give the usage text, and an unrecognised subcommand
        // gives unknown_command.
        verify(run("bungeemotd help", true)).sendMessage("§eUse it");
        verify(run("bungeemotd foo", true)).sendMessage("§cNo such");
        // When permission is refused, the no_permission text is sent even for a valid subcommand.
        verify(run("bungeemotd reload", false)).sendMessage("§cNot you");
    }
}
