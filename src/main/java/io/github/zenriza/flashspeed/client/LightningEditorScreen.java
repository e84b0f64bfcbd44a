/*
 * An in-game editor panel with three tabs (speed level, colour, effects) that keeps the pending
 * choices in its own fields and writes them out only when Apply is pressed. Every tab switch,
 * level pick or toggle rebuilds all widgets by running method_25426 again, which reads those
 * fields, so edits survive the rebuild. Preset buttons, RGB sliders and the hex field all route
 * colour changes through setColor, which rewrites the other inputs while a flag keeps the hex
 * responder from feeding back. Apply saves and sends only while the player's state exists and is
 * enabled, and rendering closes the screen when it doesn't.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.ColorPayload;
import io.github.zenriza.flashspeed.LevelPayload;
import io.github.zenriza.flashspeed.SpeedState;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class LightningEditorScreen extends class_437 {
	/**
	 * Pending 24-bit RGB colour; setColor masks off anything above the low 24 bits.
	 */
	private int color;
	/**
	 * Pending speed level, starting from the saved config and compared against
	 * 1..SpeedState.LEVELS by the speed tab buttons.
	 */
	private int selected;
	/**
	 * Active tab: 0 is speed, 1 is colour, and any other value falls through to the effects tab.
	 */
	private int tab;
	/**
	 * Panel origin and width are recomputed on every rebuild, so they follow the current screen
	 * size.
	 */
	private int left;
	private int top;
	private int panelWidth;
	private float intensity = AppearanceConfig.intensity();
	private float wind = AppearanceConfig.wind();
	private boolean warp = AppearanceConfig.distortion();
	private boolean echoes = AppearanceConfig.afterimages();
	/**
	 * True only while setColor is rewriting the hex field, so the field's responder ignores that
	 * change.
	 */
	private boolean updating;
	private boolean matchHud = AppearanceConfig.matchHudColor();
	private class_342 hex;
	private class_4185 apply;
	/**
	 * Filled only on the colour tab and cleared on every rebuild; setColor skips null entries.
	 */
	private final ChannelSlider[] sliders = new ChannelSlider[3];

	public LightningEditorScreen(int rgb) {
		super(class_2561.method_43470("SPEEDFORCE"));
		color = rgb;
		selected = AppearanceConfig.level();
	}

	@Override
	protected void method_25426() {
		method_37067();
		// Clearing these references means setColor and the hex responder never touch widgets left
		// over from a previous tab.
		Arrays.fill(sliders, null);
		hex = null;
		apply = null;
		// For example, a 300-wide screen gives panelWidth 280 and left 10, while wide screens cap
		// the panel at 400.
		panelWidth = Math.min(400, field_22789 - 20);
		left = (field_22789 - panelWidth) / 2;
		// 234 is the panel height, the same height the render method fills.
		top = (field_22790 - 234) / 2;
		for (int i = 0; i < 3; i++) {
			// The loop variable is copied so each button's callback captures its own tab index.
			int target = i;
			class_4185 button = method_37063(class_4185.method_46430(class_2561.method_43471("speedforce.tab." + i), b -> {
				tab = target;
				method_25426();
			}).method_46434(left + 12 + i * (panelWidth - 24) / 3, top + 33, (panelWidth - 30) / 3, 20).method_46431());
			// The button for the tab already shown is disabled.
			button.field_22763 = i != tab;
		}
		if (tab == 0) {
			speedTab();
		} else if (tab == 1) {
			colorTab();
		} else {
			effectsTab();
		}
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), b -> method_25419())
			.method_46434(left + 12, top + 207, (panelWidth - 30) / 2, 20).method_46431());
		apply = method_37063(class_4185.method_46430(class_2561.method_43471("editor.flashspeed.apply"),
			b -> {
				// The player state is read again at click time, because it may have changed since
				// the screen opened.
				StatePayload state = field_22787.field_1724 == null ? null : ClientState.get(field_22787.field_1724.method_5628());
				if (state != null && state.enabled()) {
					AppearanceConfig.save(color);
					AppearanceConfig.saveLevel(selected);
					AppearanceConfig.saveEffects(intensity, wind, warp, echoes);
					AppearanceConfig.saveHudMatch(matchHud);
					// Each payload is sent only if the channel can currently send it; the local
					// config is saved either way.
					if (ClientPlayNetworking.canSend(ColorPayload.ID)) {
						ClientPlayNetworking.send(new ColorPayload(color));
					}
					if (ClientPlayNetworking.canSend(LevelPayload.ID)) {
						ClientPlayNetworking.send(new LevelPayload(selected));
					}
				}
				// The screen closes whether or not anything was saved.
				method_25419();
			}).method_46434(left + 18 + (panelWidth - 30) / 2, top + 207, (panelWidth - 30) / 2, 20).method_46431());
	}

	private void speedTab() {
		// Five buttons per row; with panelWidth 400 each is 72 wide and spaced 76 apart.
		int w = (panelWidth - 40) / 5;
		for (int n = 1; n <= SpeedState.LEVELS; n++) {
			int level = n;
			// Levels 1 to 5 get the "N " prefix and higher levels "SF ".
			class_4185 button = method_37063(class_4185.method_46430(class_2561.method_43470((n <= 5 ? "N " : "SF ") + SpeedState.gear(n)), b -> {
				selected = level;
				method_25426();
			}).method_46434(left + 12 + ((n - 1) % 5) * (w + 4), top + 75 + ((n - 1) / 5) * 29, w, 23).method_46431());
			button.field_22763 = n != selected;
		}
	}

	private void colorTab() {
		String[] names = {"Flash", "Flash Reverso", "Godspeed", "Zoom", "Violeta", "Verde"};
		int[] values = {0xFFB530, 0xFF3030, 0xF5F5FF, 0x408CFF, 0xB75CFF, 0x50FF95};
		int w = (panelWidth - 32) / 3;
		for (int i = 0; i < 6; i++) {
			int rgb = values[i];
			method_37063(class_4185.method_46430(class_2561.method_43470(names[i]), b -> setColor(rgb))
				.method_46434(left + 12 + (i % 3) * (w + 4), top + 62 + (i / 3) * 23, w, 20).method_46431());
		}
		for (int i = 0; i < 3; i++) {
			// The shift selects the colour byte: R uses 16, G uses 8 and B uses 0.
			sliders[i] = method_37063(new ChannelSlider(left + 12, top + 113 + i * 22, panelWidth - 24,
				(2 - i) * 8, new String[]{"R", "G", "B"}[i]));
		}
		hex = method_37063(new class_342(field_22793, left + 12, top + 182, 108, 18, class_2561.method_43470("Hex RGB")));
		method_37063(class_4286.method_54787(class_2561.method_43471("speedforce.hud_match"), field_22793)
			.method_54789(left + 135, top + 182).method_61131(panelWidth - 147).method_54794(matchHud)
			.method_54791((box, checked) -> matchHud = checked).method_54788());
		// Seven characters fit an optional '#' plus six hex digits.
		hex.method_1880(7);
		hex.method_1852(String.format("#%06X", color));
		// Invalid text is tinted and disables Apply so a half-typed colour can't be saved; valid
		// text goes through setColor, which rewrites this field under the updating flag.
		hex.method_1863(value -> {
			if (updating) {
				return;
			}
			boolean valid = value.matches("#?[0-9a-fA-F]{6}");
			hex.method_1868(valid ? 0xFFFFFF : 0xFF6666);
			if (apply != null) {
				apply.field_22763 = valid;
			}
			if (valid) {
				// For example, "#40ff80" parses to 0x40FF80.
				setColor(Integer.parseInt(value.replace("#", ""), 16));
			}
		});
	}

	private void effectsTab() {
		method_37063(new ValueSlider(left + 12, top + 68, panelWidth - 24, "speedforce.intensity",
			intensity, value -> intensity = (float) value));
		method_37063(new ValueSlider(left + 12, top + 101, panelWidth - 24, "speedforce.wind",
			wind, value -> wind = (float) value));
		method_37063(class_4185.method_46430(class_2561.method_43469("speedforce.distortion", warp ? "ON" : "OFF"),
			b -> {
				// The flag is toggled and then the screen is rebuilt so the button label shows ON
				// or OFF.
				warp = !warp;
				method_25426();
			}).method_46434(left + 12, top + 138, panelWidth - 24, 21).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43469("speedforce.echoes", echoes ? "ON" : "OFF"),
			b -> {
				echoes = !echoes;
				method_25426();
			}).method_46434(left + 12, top + 170, panelWidth - 24, 21).method_46431());
	}

	private void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		// Suppresses the hex field responder while the field is rewritten here
		updating = true;
		if (hex != null) {
			hex.method_1852(String.format("#%06X", color));
			hex.method_1868(0xFFFFFF);
		}
		for (ChannelSlider slider : sliders) {
			if (slider != null) {
				slider.refresh();
			}
		}
		if (apply != null) {
			// Any colour reaching here is valid, so Apply is re-enabled after an invalid hex
			// entry.
			apply.field_22763 = true;
		}
		updating = false;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		// Checked every frame, so the editor closes as soon as the state disappears or is
		// disabled.
		StatePayload state = field_22787.field_1724 == null ? null : ClientState.get(field_22787.field_1724.method_5628());
		if (state == null || !state.enabled()) {
			method_25419();
			return;
		}
		method_25420(graphics, mouseX, mouseY, partialTick);
		graphics.method_25294(left, top, left + panelWidth, top + 234, 0xF0101420);
		// The top stripe uses the pending colour with its alpha byte forced to opaque.
		graphics.method_25294(left, top, left + panelWidth, top + 2, 0xFF000000 | color);
		graphics.method_27534(field_22793, field_22785, field_22789 / 2, top + 12, 0xFFEEEEFF);
		if (tab == 0) {
			graphics.method_27535(field_22793, class_2561.method_43471("speedforce.choose"), left + 12, top + 61, 0xFFB8C4D9);
			graphics.method_27534(field_22793, class_2561.method_43470(SpeedState.gearLabel(selected)), field_22789 / 2, top + 135, 0xFF000000 | color);
			graphics.method_27534(field_22793, class_2561.method_43471("speedforce.level." + selected), field_22789 / 2, top + 150, 0xFFEEEEFF);
			graphics.method_27535(field_22793, class_2561.method_43469("speedforce.stats", (int) SpeedState.maximumForLevel(selected),
				String.format(Locale.ROOT, "%.2f", SpeedState.targetPerception(selected))), left + 12, top + 167, 0xFFB8C4D9);
			// The threshold warning appears only for levels 6 and up, the ones labelled "SF".
			if (selected >= 6) {
				graphics.method_27535(field_22793, class_2561.method_43471("speedforce.threshold"), left + 12, top + 184, 0xFFFFBD4A);
			}
		}
		// Widgets are drawn after the panel background so they appear on top of it.
		for (class_364 child : method_25396()) {
			if (child instanceof class_4068 d) {
				d.method_25394(graphics, mouseX, mouseY, partialTick);
			}
		}
	}

	/**
	 * Maps one byte of the pending colour to a 0–1 slider value and writes changes back through
	 * setColor.
	 */
	@Environment(EnvType.CLIENT)
	private final class ChannelSlider extends class_357 {
		final int shift;
		final String label;

		ChannelSlider(int x, int y, int w, int shift, String label) {
			super(x, y, w, 18, class_2561.method_43473(), (color >> shift & 0xFF) / 255.0);
			this.shift = shift;
			this.label = label;
			method_25346();
		}

		void refresh() {
			// Assigns the value field directly and only relabels, so a refresh does not call back
			// into setColor.
			field_22753 = (color >> shift & 0xFF) / 255.0;
			method_25346();
		}

		@Override
		protected void method_25346() {
			method_25355(class_2561.method_43470(label + ": " + Math.round(field_22753 * 255)));
		}

		@Override
		protected void method_25344() {
			// For example, colour 0x408CFF with the G slider (shift 8) at 0.5 rounds to 128: the G
			// byte is cleared and 0x80 is inserted, giving 0x4080FF.
			setColor(color & ~(0xFF << shift) | (int) Math.round(field_22753 * 255) << shift);
		}
	}

	/**
	 * A 0–1 slider whose label is a translation key filled with the value as a percentage,
	 * reporting each change to the given consumer.
	 */
	@Environment(EnvType.CLIENT)
	private static final class ValueSlider extends class_357 {
		final String label;
		final DoubleConsumer change;

		ValueSlider(int x, int y, int w, String label, double value, DoubleConsumer change) {
			super(x, y, w, 22, class_2561.method_43473(), value);
			this.label = label;
			this.change = change;
			method_25346();
		}

		@Override
		protected void method_25346() {
			// For example, 0.456 is shown as 46.
			method_25355(class_2561.method_43469(label, Math.round(field_22753 * 100)));
		}

		@Override
		protected void method_25344() {
			change.accept(field_22753);
		}
	}
}
