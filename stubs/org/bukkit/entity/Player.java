// Stand-in for a Paper player: prints what it is shown as plain text and keeps it for tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final boolean op;
    private final List<String> shown = new ArrayList<>();
    private String actionBar;
    private BossBar bossBar;
    private String bossBarName;

    public Player(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.op = op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<String> getShown() {
        return shown;
    }

    public BossBar getBossBar() {
        return bossBar;
    }

    @Override
    public void sendMessage(Component message) {
        show(plain(message));
    }

    @Override
    public void sendActionBar(Component message) {
        String text = plain(message);
        if (!text.equals(actionBar)) show("(action bar) " + text);
        actionBar = text;
    }

    @Override
    public void showBossBar(BossBar bar) {
        String text = plain(bar.name());
        // Paper can show several bars at once and pushes a shown bar's renames to the client by
        // itself; here one bar is kept, and a rename is printed only when showBossBar is called
        // again.
        if (bar != bossBar || !text.equals(bossBarName)) show("(boss bar) " + text);
        bossBar = bar;
        bossBarName = text;
    }

    @Override
    public void hideBossBar(BossBar bar) {
        if (bar == bossBar) bossBar = null;
    }

    private static String plain(Component message) {
        return PlainTextComponentSerializer.plainText().serialize(message);
    }

    private void show(String text) {
        shown.add(text);
        System.out.println("[" + name + "] " + text);
    }

}
