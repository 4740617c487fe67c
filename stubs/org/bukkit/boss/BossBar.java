// Stand-in for a boss bar and the players it is shown to.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

/**
 * Keeps a bar's title, progress, visibility and players; progress outside zero to one throws.
 */
public class BossBar {
    private final Set<Player> players = new LinkedHashSet<>();
    private String title;
    private double progress = 1.0;
    private boolean visible = true;

    public BossBar(String title) { this.title = title; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getProgress() { return progress; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public void addPlayer(Player player) { players.add(player); }
    public void removePlayer(Player player) { players.remove(player); }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("progress " + progress);
        this.progress = progress;
    }
}
