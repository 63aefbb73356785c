/*
 * Shows a centered 500 by 300 bank terminal with a sidebar of four tabs, built from one server
 * snapshot packet plus contracts decoded from its JSON field. m_7856_ rebuilds the widgets from
 * scratch, by way of m_232761_, whenever the tab, a scroll event or the delete confirmation
 * changes. m_88315_ redraws panels and text every frame from the same layout constants and scroll
 * indices. The layout numbers in both methods must stay in step, because buttons built in one sit
 * over rows drawn by the other. Account, payout, card and loan buttons only send packets to the
 * server, carrying colon-joined text from the edit boxes, and change nothing locally.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.CreateAccountPacket;
import com.example.examplemod.network.packet.CreateCompanyCardPacket;
import com.example.examplemod.network.packet.ResetPinPacket;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.network.packet.TycoonActionPacket;
import com.example.examplemod.server.Contract;
import com.example.examplemod.server.EconomyService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BankTerminalScreen extends Screen {

    /**
     * Server snapshot held for the screen's lifetime; its accounts and companyNames lists are read
     * without null checks in m_7856_ and m_88315_, so both must be non-null whenever their tab is
     * opened.
     */
    private final SyncBankTerminalPacket packetData;
    private int selectedTab = 0; // 0: Dashboard, 1: Kundenliste, 2: Firmenliste, 3: Verträge

    private EditBox mcNameInput;
    private EditBox firstNameInput;
    private EditBox lastNameInput;

    private EditBox jobPayoutNameInput;
    private EditBox jobPayoutAmtInput;

    private EditBox deductIbanInput;
    private EditBox deductAmtInput;

    /**
     * IBAN armed for deletion by a first click on Löschen; a second click on the same row's button
     * sends the delete, and clicking another row's button moves the arm to that row.
     */
    private String confirmDeleteIban = null;

    /**
     * First visible row of each scrollable list; the scroll handler only lowers an index while it
     * is above zero, and both m_7856_ and m_88315_ start their row loops from it.
     */
    private int kundenScrollIdx = 0;
    private int firmenScrollIdx = 0;
    private int vertraegeScrollIdx = 0;

    /**
     * Filled once in the constructor; stays empty if the JSON is absent, malformed or parses to
     * null.
     */
    private List<Contract> bankContracts = new ArrayList<>();

    public BankTerminalScreen(SyncBankTerminalPacket packetData) {
        super(Component.m_237113_("Bank Terminal"));
        this.packetData = packetData;
        
        // Any parsing failure is swallowed, so a bad payload leaves the contracts tab empty
        // instead of stopping the screen from opening.
        if (packetData.bankContractsJson != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic type List<Contract>, so Gson
                // builds Contract objects rather than untyped maps.
                Type listType = new TypeToken<List<Contract>>(){}.getType();
                List<Contract> parsed = new Gson().fromJson(packetData.bankContractsJson, listType);
                if (parsed != null) {
                    this.bankContracts.addAll(parsed);
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Scrolling moves only the list of the open tab, one row per event: a positive delta moves up,
     * a negative one moves down until the index reaches size minus 3 for accounts and contracts,
     * or size minus 2 for companies. With 5 accounts the index stops at 2, showing rows 2 to 4;
     * with 2 accounts the bound is -1, so it never increments. Each event rebuilds the widgets so
     * that the row buttons follow the rows.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (selectedTab == 1 && packetData != null && packetData.accounts != null) {
            if (delta > 0 && kundenScrollIdx > 0) kundenScrollIdx--;
            if (delta < 0 && kundenScrollIdx < packetData.accounts.size() - 3) kundenScrollIdx++;
            if (kundenScrollIdx < 0) kundenScrollIdx = 0;
            this.m_232761_();
            return true;
        } else if (selectedTab == 2 && packetData != null && packetData.companyNames != null) {
            if (delta > 0 && firmenScrollIdx > 0) firmenScrollIdx--;
            if (delta < 0 && firmenScrollIdx < packetData.companyNames.size() - 2) firmenScrollIdx++;
            if (firmenScrollIdx < 0) firmenScrollIdx = 0;
            this.m_232761_();
            return true;
        } else if (selectedTab == 3) {
            if (delta > 0 && vertraegeScrollIdx > 0) vertraegeScrollIdx--;
            if (delta < 0 && vertraegeScrollIdx < bankContracts.size() - 3) vertraegeScrollIdx++;
            if (vertraegeScrollIdx < 0) vertraegeScrollIdx = 0;
            this.m_232761_();
            return true;
        }
        // Tab 0 has no list, so its scroll events fall through to the default handling.
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Runs when the screen opens and again after each m_232761_, which clears the old widgets
     * first. New EditBox objects are created every time, so text typed into a field is not kept
     * across a tab switch, a scroll or a delete click.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        int sw = this.f_96543_;
        int sh = this.f_96544_;
        // Same centered frame as in m_88315_; on a 1000 by 600 screen tx is 250 and ty is 150.
        // Changing these here without changing the render method misaligns the buttons with the
        // drawn rows.
        int tw = 500;
        int th = 300;
        int tx = (sw - tw) / 2;
        int ty = (sh - th) / 2;

        int sidebarW = 140;

        // Sidebar Tab Buttons
        this.m_142416_(new InvisibleButton(tx + 10, ty + 120, sidebarW - 30, 22, b -> { selectedTab = 0; m_232761_(); }));
        // Tab buttons are 110 wide (sidebarW minus 30) and spaced 25 apart from ty+120; the render
        // pass recognises them by that width and maps each y back to a label, so width or spacing
        // must change in both places.
        this.m_142416_(new InvisibleButton(tx + 10, ty + 145, sidebarW - 30, 22, b -> { selectedTab = 1; m_232761_(); }));
        this.m_142416_(new InvisibleButton(tx + 10, ty + 170, sidebarW - 30, 22, b -> { selectedTab = 2; m_232761_(); }));
        this.m_142416_(new InvisibleButton(tx + 10, ty + 195, sidebarW - 30, 22, b -> { selectedTab = 3; m_232761_(); }));

        // Close Button
        this.m_142416_(new InvisibleButton(tx + tw - 30, ty + 10, 20, 20, b -> this.m_7379_()));

        // Customer tab: three name fields in a row, a deduct row below them, then one pair of
        // buttons per visible account.
        if (selectedTab == 1) {
            int cx = tx + sidebarW + 20;
            int cy = ty + 60;
            
            int fieldWidth = 100;
            firstNameInput = new EditBox(this.f_96547_, cx, cy, fieldWidth, 20, Component.m_237113_("Vorname"));
            // Each name box accepts at most 16 characters.
            firstNameInput.m_94199_(16);
            lastNameInput = new EditBox(this.f_96547_, cx + fieldWidth + 10, cy, fieldWidth, 20, Component.m_237113_("Nachname"));
            lastNameInput.m_94199_(16);
            mcNameInput = new EditBox(this.f_96547_, cx + 2 * fieldWidth + 20, cy, fieldWidth, 20, Component.m_237113_("MC Name"));
            mcNameInput.m_94199_(16);
            
            this.m_142416_(firstNameInput);
            this.m_142416_(lastNameInput);
            this.m_142416_(mcNameInput);

            // Only the MC name is required; a filled form gives a payload such as
            // "Max:Muster:Steve", and blank first and last names give "::Steve". The parts are
            // joined with unescaped colons, so a colon typed into a name adds an extra field to
            // the payload.
            this.m_142416_(new ModernButton(cx, cy + 25, 150, 20, Component.m_237113_("Konto eröffnen"), b -> {
                if (mcNameInput != null && !mcNameInput.m_94155_().isEmpty()) {
                    String fn = firstNameInput != null ? firstNameInput.m_94155_() : "";
                    String ln = lastNameInput != null ? lastNameInput.m_94155_() : "";
                    String combined = fn + ":" + ln + ":" + mcNameInput.m_94155_();
                    NetworkHandler.sendToServer(new CreateAccountPacket(combined));
                    // The fields are cleared only after a send, so an empty MC name leaves all
                    // typed text in place.
                    firstNameInput.m_94144_("");
                    lastNameInput.m_94144_("");
                    mcNameInput.m_94144_("");
                }
            }));

            // Deduct row: the IBAN box takes up to 32 characters and the amount box up to 10.
            deductIbanInput = new EditBox(this.f_96547_, cx, cy + 50, 110, 20, Component.m_237113_("IBAN"));
            deductIbanInput.m_94199_(32);
            deductAmtInput = new EditBox(this.f_96547_, cx + 120, cy + 50, 70, 20, Component.m_237113_("Betrag"));
            deductAmtInput.m_94199_(10);
            
            this.m_142416_(deductIbanInput);
            this.m_142416_(deductAmtInput);

            this.m_142416_(new ModernButton(cx + 50 + 150, cy + 50, 80, 20, Component.m_237113_("Abziehen"), b -> {
                // Sends "IBAN:amount" exactly as typed, for example "ABC123:250"; the amount text
                // is not checked as a number here.
                if (deductIbanInput != null && !deductIbanInput.m_94155_().isEmpty() && !deductAmtInput.m_94155_().isEmpty()) {
                    NetworkHandler.sendToServer(
                        new TycoonActionPacket(
                            "DEDUCT_MONEY", deductIbanInput.m_94155_() + ":" + deductAmtInput.m_94155_()));
                    deductIbanInput.m_94144_("");
                    deductAmtInput.m_94144_("");
                }
            }));

            // Auflistung der Accounts (scrollbar)
            int yOff = cy + 80;
            // Rows start at cy+80, which is ty+140, and step by 45; the limit ty+250 admits rows
            // at ty+140, 185 and 230, so three accounts show, matching the scroll bound of size
            // minus 3. The render method walks the same indices and offsets, so each button pair
            // lands on its drawn row.
            int listIdx = kundenScrollIdx;
            while (listIdx < packetData.accounts.size() && yOff <= ty + th - 50) {
                SyncBankTerminalPacket.AccountInfo acc = packetData.accounts.get(listIdx);
                // Held in a local so that each button lambda captures its own row's IBAN.
                String ibanStr = acc.iban;
                this.m_142416_(new ModernButton(cx + 50 + 150, yOff + 10, 65, 20, Component.m_237113_("PIN Reset"), b -> {
                    NetworkHandler.sendToServer(new ResetPinPacket(ibanStr));
                    // Status message to the local player; the leading § code colours it green.
                    this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§aPIN Reset für " + ibanStr + " gesendet."), true);
                }));

                // Re-evaluated on every rebuild, which is what switches this row's label and
                // colours between Löschen and Sicher?.
                boolean isConfirming = ibanStr.equals(confirmDeleteIban);
                // Two-click delete: the first click arms this IBAN and rebuilds, and a second
                // click while it is still armed sends DELETE_ACCOUNT, disarms and rebuilds. The
                // trailing colours are orange shades when armed and red ones otherwise.
                this.m_142416_(new ModernButton(cx + 50 + 220, yOff + 10, 65, 20, Component.m_237113_(isConfirming ? "Sicher?" : "Löschen"), b -> {
                    if (ibanStr.equals(confirmDeleteIban)) {
                        NetworkHandler.sendToServer(
                            new TycoonActionPacket("DELETE_ACCOUNT", ibanStr));
                        this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§cLöschauftrag für " + ibanStr + " gesendet."), true);
                        confirmDeleteIban = null;
                        m_232761_();
                    } else {
                        confirmDeleteIban = ibanStr;
                        m_232761_();
                    }
                }, isConfirming ? 0xFFEA580C : 0xFFDC2626, isConfirming ? 0xFFF97316 : 0xFFEF4444, 0xFFFFFFFF));
                listIdx++;
                yOff += 45;
            }
        } else if (selectedTab == 2) {
            int cx = tx + sidebarW + 20;
            jobPayoutNameInput = new EditBox(this.f_96547_, cx, ty + 150, 150, 20, Component.m_237113_("Firmen/Job Name"));
            jobPayoutNameInput.m_94199_(16);
            jobPayoutAmtInput = new EditBox(this.f_96547_, cx + 160, ty + 150, 80, 20, Component.m_237113_("Betrag"));
            jobPayoutAmtInput.m_94199_(8);
            
            this.m_142416_(jobPayoutNameInput);
            this.m_142416_(jobPayoutAmtInput);

            // Sends "name:amount" as typed, for example "Miner:120", only when both boxes hold
            // text.
            this.m_142416_(new ModernButton(cx + 250, ty + 150, 70, 20, Component.m_237113_("Setzen"), b -> {
                if (!jobPayoutNameInput.m_94155_().isEmpty() && !jobPayoutAmtInput.m_94155_().isEmpty()) {
                    NetworkHandler.sendToServer(new TycoonActionPacket("PAYOUT", jobPayoutNameInput.m_94155_() + ":" + jobPayoutAmtInput.m_94155_()));
                    jobPayoutNameInput.m_94144_("");
                    jobPayoutAmtInput.m_94144_("");
                }
            }));

            // Zentralbank-Karte ausgeben
            this.m_142416_(new ModernButton(cx + 200, ty + 90, 100, 20, Component.m_237113_("ZB-Karte geben"), b -> {
                // Requests a card for the fixed company name Zentralbank, which the list below
                // skips.
                NetworkHandler.sendToServer(new CreateCompanyCardPacket("Zentralbank"));
            }, 0xFFEAB308, 0xFFFDE047, 0xFF000000));

            // Firmen-Liste mit Kartenausgabe-Buttons (scrollbar)
            int py = ty + 195;
            // Mirrors the walk in the render method: rows start at ty+195 and step by 20, entries
            // named Zentralbank or Bank in any case are skipped without using a row, and the loop
            // stops once py passes ty+240. That allows at most three buttons, at 195, 215 and 235.
            int indexStart = firmenScrollIdx;
            for (int i = indexStart; i < packetData.companyNames.size(); i++) {
                String cData = packetData.companyNames.get(i);
                // Entries have the form "name;balance"; only the name is needed for the card
                // request.
                String[] parts = cData.split(";");
                String cName = parts[0];
                if (cName.equalsIgnoreCase("Zentralbank") || cName.equalsIgnoreCase("Bank")) {
                    continue;
                }
                // Raised 4 pixels and 16 high so the button sits around the text that the render
                // pass draws at py.
                this.m_142416_(new ModernButton(cx + 220, py - 4, 100, 16, Component.m_237113_("Karte ausstellen"), b -> {
                    NetworkHandler.sendToServer(new CreateCompanyCardPacket(cName));
                }, 0xFF3B82F6, 0xFF60A5FA, 0xFFFFFFFF));
                py += 20;
                if (py > ty + 240) break;
            }
        } else if (selectedTab == 3) {
            int cx = tx + sidebarW + 20;
            
            // Auflistung der Bank-Verträge (scrollbar, nur Zurückrufen-Button)
            int yOff = ty + 60;
            int listIdx = vertraegeScrollIdx;
            // Same offsets as the contract rows in m_88315_: rows from ty+60 every 45 while at or
            // above ty+250, which gives five rows at 60, 105, 150, 195 and 240.
            while (listIdx < bankContracts.size() && yOff <= ty + th - 50) {
                Contract c = bankContracts.get(listIdx);
                
                // Only active contracts get a recall button; the other rows are drawn without one.
                if (c.getState() == Contract.ContractState.ACTIVE) {
                    this.m_142416_(new ModernButton(cx + 270, yOff + 10, 75, 20, Component.m_237113_("Zurückrufen"), b -> {
                        // Each lambda captures its own row's Contract and sends its id with
                        // REVOKE_LOAN.
                        NetworkHandler.sendToServer(new TycoonActionPacket("REVOKE_LOAN", c.getId()));
                    }, 0xFFDC2626, 0xFFEF4444, 0xFFFFFFFF));
                }
                listIdx++;
                yOff += 45;
            }
        }
    }

    @Override
    protected void m_232761_() {
        // Clearing first matters, because rebuilding without it would add a second copy of every
        // widget.
        this.m_169413_();
        this.m_7856_();
    }

    /**
     * Approximates rounded corners with three overlapping rectangles: one inset horizontally by
     * radius, one inset vertically by radius, and one inset by 1 on all sides. For radius 2 this
     * leaves three pixels uncovered at each corner; with radius 0 all three cover the full
     * rectangle. Callers pass fully opaque colours, since with translucent ones the overlaps would
     * show as stronger patches.
     */
    private void fillRounded(GuiGraphics g, int x1, int y1, int x2, int y2, int color, int radius) {
        g.m_280509_(x1 + radius, y1, x2 - radius, y2, color);
        g.m_280509_(x1, y1 + radius, x2, y2 - radius, color);
        g.m_280509_(x1 + 1, y1 + 1, x2 - 1, y2 - 1, color);
    }

    /**
     * Draws in layers: dim backdrop, frame and sidebar, sidebar button states, tab content, the
     * widgets via super, then placeholder text over empty edit boxes so that it appears inside
     * them.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with translucent black before the panel is drawn.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);

        int sw = this.f_96543_;
        int sh = this.f_96544_;
        int tw = 500;
        int th = 300;
        int tx = (sw - tw) / 2;
        int ty = (sh - th) / 2;

        int sidebarW = 140;

        // Elegant Shadow & Frame
        fillRounded(g, tx - 4, ty - 4, tx + tw + 4, ty + th + 4, 0xFF4B5563, 2);
        fillRounded(g, tx, ty, tx + tw, ty + th, 0xFF0F172A, 2);

        // Sidebar
        fillRounded(g, tx, ty, tx + sidebarW, ty + th, 0xFF020617, 0);
        g.m_280509_(tx + sidebarW - 1, ty, tx + sidebarW, ty + th, 0xFF1E293B);

        // Logo in Sidebar
        fillRounded(g, tx + 10, ty + 15, tx + 35, ty + 40, 0xFFEAB308, 2);
        g.m_280137_(this.f_96547_, "B", tx + 22, ty + 23, 0xFFFFFFFF);
        g.m_280056_(this.f_96547_, "DORF 4", tx + 42, ty + 17, 0xFFFFFFFF, false);
        g.m_280056_(this.f_96547_, "ZENTRALBANK", tx + 42, ty + 28, 0xFF9CA3AF, false);

        // User Profil in Sidebar
        fillRounded(g, tx + 10, ty + 55, tx + 120, ty + 95, 0xFF1E293B, 2);
        // Falls back to "Banker" when no client or player is available.
        String name = this.f_96541_ != null && this.f_96541_.f_91074_ != null ? this.f_96541_.f_91074_.m_36316_().getName() : "Banker";
        g.m_280056_(this.f_96547_, name, tx + 45, ty + 65, 0xFFFFFFFF, false);
        g.m_280056_(this.f_96547_, "Mitarbeiter", tx + 45, ty + 77, 0xFF9CA3AF, false);
        
        g.m_280509_(tx + 15, ty + 60, tx + 40, ty + 85, 0xFF475569);
        g.m_280056_(this.f_96547_, "ALLGEMEIN", tx + 15, ty + 105, 0xFFEAB308, false);

        // Buttons Hover Rendering (Sidebar)
        for (GuiEventListener child : this.m_6702_()) {
            // Sidebar tabs and the close button are told apart only by width, 110 against 20; the
            // selected tab is found by comparing each button's y with the offsets used in m_7856_.
            if (child instanceof InvisibleButton btn && btn.m_5711_() == 110) {
                boolean hover = mouseX >= btn.m_252754_() && mouseX <= btn.m_252754_() + btn.m_5711_() && mouseY >= btn.m_252907_() && mouseY <= btn.m_252907_() + btn.m_93694_();
                boolean sel = false;
                if (btn.m_252907_() == ty + 120 && selectedTab == 0) sel = true;
                if (btn.m_252907_() == ty + 145 && selectedTab == 1) sel = true;
                if (btn.m_252907_() == ty + 170 && selectedTab == 2) sel = true;
                if (btn.m_252907_() == ty + 195 && selectedTab == 3) sel = true;

                if (sel) {
                    fillRounded(g, btn.m_252754_(), btn.m_252907_(), btn.m_252754_() + btn.m_5711_(), btn.m_252907_() + btn.m_93694_(), 0xFF1E293B, 2);
                    // Yellow marker 3 pixels wide, drawn 10 pixels to the left of the selected
                    // tab.
                    g.m_280509_(btn.m_252754_() - 10, btn.m_252907_() + 4, btn.m_252754_() - 7, btn.m_252907_() + 18, 0xFFEAB308);
                } else if (hover) {
                    fillRounded(g, btn.m_252754_(), btn.m_252907_(), btn.m_252754_() + btn.m_5711_(), btn.m_252907_() + btn.m_93694_(), 0xFF0F172A, 2);
                }

                // The label defaults to Dashboard, which is the button at ty+120.
                String btTxt = "Dashboard";
                if (btn.m_252907_() == ty + 145) btTxt = "Kundenliste";
                if (btn.m_252907_() == ty + 170) btTxt = "Firmenliste";
                if (btn.m_252907_() == ty + 195) btTxt = "Verträge";
                int txtColor = sel ? 0xFFFFFFFF : 0xFFD1D5DB;
                g.m_280056_(this.f_96547_, btTxt, btn.m_252754_() + 25, btn.m_252907_() + 7, txtColor, false);
            } else if (child instanceof InvisibleButton btn && btn.m_5711_() == 20) {
                boolean hover = mouseX >= btn.m_252754_() && mouseX <= btn.m_252754_() + btn.m_5711_() && mouseY >= btn.m_252907_() && mouseY <= btn.m_252907_() + btn.m_93694_();
                // Red fill while hovered, fully transparent otherwise.
                g.m_280509_(btn.m_252754_(), btn.m_252907_(), btn.m_252754_() + btn.m_5711_(), btn.m_252907_() + btn.m_93694_(), hover ? 0xFFDC2626 : 0x00000000);
                g.m_280137_(this.f_96547_, "X", btn.m_252754_() + btn.m_5711_()/2, btn.m_252907_() + 6, 0xFFFFFFFF);
            }
        }

        // Main Content Area
        int cx = tx + sidebarW + 20;
        String title = "Dashboard";
        String subtitle = "Finanzübersicht";
        if (selectedTab == 1) { title = "Kundenliste"; subtitle = "Kunden und Konten verwalten"; }
        if (selectedTab == 2) { title = "Firmenliste"; subtitle = "Firmenauszahlungen verwalten"; }
        if (selectedTab == 3) { title = "Bank Verträge"; subtitle = "Aktive Bankkredite verwalten"; }
        g.m_280056_(this.f_96547_, title, cx, ty + 15, 0xFFFFFFFF, false);
        g.m_280056_(this.f_96547_, subtitle, cx, ty + 27, 0xFF9CA3AF, false);

        // Content Rendering
        if (selectedTab == 0) {
            // Stats Cards
            fillRounded(g, cx, ty + 60, cx + 155, ty + 140, 0xFF1E293B, 4);
            g.m_280056_(this.f_96547_, "Bürger Vermögen", cx + 10, ty + 75, 0xFF9CA3AF, false);
            
            // The pose is scaled by 1.5, so coordinates are divided by 1.5 first: a cx+10 of 300
            // becomes 200 in scaled space and lands back at 300 on screen. The int cast truncates,
            // so the text can shift by less than 1.5 pixels. Push and pop keep the scale from
            // reaching later draws.
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
            g.m_280056_(this.f_96547_, "€" + EconomyService.formatBalance(packetData.totalMoney), (int)((cx + 10) / 1.5f), (int)((ty + 100) / 1.5f), 0xFFFFFFFF, false);
            g.m_280168_().m_85849_();

            fillRounded(g, cx + 165, ty + 60, tx + tw - 20, ty + 140, 0xFF1E293B, 4);
            g.m_280056_(this.f_96547_, "Zentralbank", cx + 175, ty + 75, 0xFFEAB308, false);
            
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
            g.m_280056_(this.f_96547_, "€" + EconomyService.formatBalance(packetData.bankBalance), (int)((cx + 175) / 1.5f), (int)((ty + 100) / 1.5f), 0xFFFFFFFF, false);
            g.m_280168_().m_85849_();

            fillRounded(g, cx, ty + 160, cx + 150, ty + 240, 0xFF1E293B, 4);
            g.m_280056_(this.f_96547_, "Aktive Konten", cx + 15, ty + 175, 0xFF9CA3AF, false);
            
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
            // Counts only accounts whose IBAN does not start with JOB_, whose owner does not start
            // with Zentralbank and whose owner is not blank.
            long realAccounts = packetData.accounts.stream()
                    .filter(a -> !a.iban.startsWith("JOB_") && !a.owner.startsWith("Zentralbank") && !a.owner.isBlank())
                    .count();
            g.m_280056_(this.f_96547_, String.valueOf(realAccounts), (int)((cx + 15) / 1.5f), (int)((ty + 195) / 1.5f), 0xFF38BDF8, false);
            g.m_280168_().m_85849_();

            fillRounded(g, cx + 160, ty + 160, tx + tw - 20, ty + 240, 0xFF1E293B, 4);
            g.m_280056_(this.f_96547_, "Systemstatus", cx + 175, ty + 175, 0xFF9CA3AF, false);
            g.m_280056_(this.f_96547_, "Zentralbank Online", cx + 175, ty + 200, 0xFF10B981, false);
        } else if (selectedTab == 1) {
            // Kontenliste (scrollbar)
            g.m_280509_(cx, ty + 50, tx + tw - 20, ty + 51, 0xFF1E293B);
            // Starts at ty+140, below the input rows, to line up with the per-row buttons built in
            // m_7856_.
            int yOff = ty + 140;
            int listIdx = kundenScrollIdx;
            while (listIdx < packetData.accounts.size() && yOff <= ty + th - 50) {
                SyncBankTerminalPacket.AccountInfo acc = packetData.accounts.get(listIdx);
                fillRounded(g, cx, yOff, tx + tw - 20, yOff + 40, 0xFF1E293B, 2);
                g.m_280056_(this.f_96547_, acc.owner, cx + 10, yOff + 10, 0xFFFFFFFF, false);
                g.m_280056_(this.f_96547_, acc.iban, cx + 10, yOff + 22, 0xFF9CA3AF, false);
                g.m_280056_(this.f_96547_, "€" + EconomyService.formatBalance(acc.balance), cx + 150, yOff + 15, 0xFF10B981, false);
                listIdx++;
                yOff += 45;
            }
        } else if (selectedTab == 2) {
            // Zentralbank & Firmen auflisten
            fillRounded(g, cx, ty + 50, tx + tw - 20, ty + 250, 0xFF1E293B, 4);
            // Shows the raw double, unlike the formatted figures on the dashboard; the text is
            // green at zero or above and red below zero.
            g.m_280056_(this.f_96547_, "Zentralbank Kontostand: €" + packetData.bankBalance, cx + 15, ty + 90, packetData.bankBalance < 0 ? 0xFFEF4444 : 0xFF10B981, false);
            
            // The warning appears only below -5000; a balance of exactly -5000 shows in red
            // without it.
            if (packetData.bankBalance < -5000) {
                g.m_280056_(this.f_96547_, "BANKROTT - SYSTEM GESPERRT", cx + 15, ty + 105, 0xFFEF4444, false);
            }

            g.m_280056_(this.f_96547_, "Gehälter / Firmenauszahlungen pro Stunde", cx + 15, ty + 130, 0xFFEAB308, false);
            
            int py = ty + 180;
            g.m_280056_(this.f_96547_, "Aktive Firmen (Ohne Zentralbank):", cx + 15, py, 0xFF38BDF8, false);
            py += 15;
            int indexStart = firmenScrollIdx;
            for (int i = indexStart; i < packetData.companyNames.size(); i++) {
                String cData = packetData.companyNames.get(i);
                String[] parts = cData.split(";");
                String cName = parts[0];
                if (cName.equalsIgnoreCase("Zentralbank") || cName.equalsIgnoreCase("Bank")) continue;
                // A missing or unparsable balance part is shown as 0.00.
                String cBalStr = parts.length > 1 ? parts[1] : "0.0";
                double cBal = 0.0;
                try { cBal = Double.parseDouble(cBalStr); } catch (Exception ignore) {}
                // String.format uses the default locale, so the decimal separator follows the
                // client's locale; 1234.5 may show as 1234,50.
                g.m_280056_(this.f_96547_, "- " + cName + " (Kontostand: €" + String.format("%.2f", cBal) + ")", cx + 15, py, 0xFFFFFFFF, false);
                py += 20;
                if (py > ty + 240) break;
            }
        } else if (selectedTab == 3) {
            // Verträge Liste
            g.m_280509_(cx, ty + 50, tx + tw - 20, ty + 51, 0xFF1E293B);
            int yOff = ty + 60;
            int listIdx = vertraegeScrollIdx;
            while (listIdx < bankContracts.size() && yOff <= ty + th - 50) {
                Contract c = bankContracts.get(listIdx);
                fillRounded(g, cx, yOff, tx + tw - 20, yOff + 40, 0xFF1E293B, 2);
                g.m_280056_(this.f_96547_, "Kunde: " + c.getSenderName(), cx + 10, yOff + 8, 0xFFFFFFFF, false);
                g.m_280056_(this.f_96547_, "Restzeit: " + c.getDurationDays() + " Tage", cx + 10, yOff + 22, 0xFF9CA3AF, false);
                
                if (c.getState() == Contract.ContractState.ACTIVE) {
                    g.m_280056_(this.f_96547_, "Status: Aktiv", cx + 120, yOff + 8, 0xFF10B981, false);
                } else {
                    g.m_280056_(this.f_96547_, "Status: " + c.getState().name(), cx + 120, yOff + 8, 0xFFEF4444, false);
                }
                
                // The remaining total is the daily amount times the remaining days; 50.0 over 10
                // days shows "Rest: €500.00".
                double total = c.getDailyAmount() * c.getDurationDays();
                g.m_280056_(this.f_96547_, "Rest: €" + String.format("%.2f", total), cx + 120, yOff + 22, 0xFFEAB308, false);
                listIdx++;
                yOff += 45;
            }
        }

        // Widgets are drawn after the panels so that the buttons and edit boxes appear on top of
        // them.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Draw field placeholders on top
        if (selectedTab == 1) {
            if (firstNameInput != null && firstNameInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "Vorname", firstNameInput.m_252754_() + 4, firstNameInput.m_252907_() + 6, 0xFF6B7280, false);
            }
            if (lastNameInput != null && lastNameInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "Nachname", lastNameInput.m_252754_() + 4, lastNameInput.m_252907_() + 6, 0xFF6B7280, false);
            }
            if (mcNameInput != null && mcNameInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "MC Name", mcNameInput.m_252754_() + 4, mcNameInput.m_252907_() + 6, 0xFF6B7280, false);
            }
            if (deductIbanInput != null && deductIbanInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "IBAN", deductIbanInput.m_252754_() + 4, deductIbanInput.m_252907_() + 6, 0xFF6B7280, false);
            }
            if (deductAmtInput != null && deductAmtInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "Betrag", deductAmtInput.m_252754_() + 4, deductAmtInput.m_252907_() + 6, 0xFF6B7280, false);
            }
        } else if (selectedTab == 2) {
            if (jobPayoutNameInput != null && jobPayoutNameInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "Firmenname", jobPayoutNameInput.m_252754_() + 4, jobPayoutNameInput.m_252907_() + 6, 0xFF6B7280, false);
            }
            if (jobPayoutAmtInput != null && jobPayoutAmtInput.m_94155_().isEmpty()) {
                g.m_280056_(this.f_96547_, "Betrag", jobPayoutAmtInput.m_252754_() + 4, jobPayoutAmtInput.m_252907_() + 6, 0xFF6B7280, false);
            }
        }
    }

    /**
     * Returning false keeps the game running while the terminal is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
