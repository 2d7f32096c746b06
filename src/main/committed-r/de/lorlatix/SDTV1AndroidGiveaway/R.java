package de.lorlatix.SDTV1AndroidGiveaway;

public final class R {
    private R() {}

    public static final class anim {
        public static final int auswahl_view_ani = 0x7f010000;
        public static final int list_view_layout_ani = 0x7f010001;
        public static final int slide_in_bottom = 0x7f010002;
        public static final int slide_in_top = 0x7f010003;
        public static final int slide_out_bottom = 0x7f010004;
        public static final int slide_out_top = 0x7f010005;

        private anim() {}
    }

    public static final class array {
        public static final int createTables = 0x7f020000;

        private array() {}
    }

    public static final class drawable {
        public static final int arrow_left = 0x7f030000;
        public static final int arrow_right = 0x7f030001;
        public static final int auftrag_change = 0x7f030002;
        public static final int auftrag_delete = 0x7f030003;
        public static final int auftrag_neu = 0x7f030004;
        public static final int calendar_1 = 0x7f030005;
        public static final int calendar_31 = 0x7f030006;
        public static final int current_stamp_backg = 0x7f030007;
        public static final int data_export = 0x7f030008;
        public static final int delete = 0x7f030009;
        public static final int delete_zerfa = 0x7f03000a;
        public static final int expander_left = 0x7f03000b;
        public static final int expander_right = 0x7f03000c;
        public static final int foto = 0x7f03000d;
        public static final int icon = 0x7f03000e;
        public static final int information = 0x7f03000f;
        public static final int inst_reset = 0x7f030010;
        public static final int konstanten = 0x7f030011;
        public static final int kontakt = 0x7f030012;
        public static final int kunde = 0x7f030013;
        public static final int menu = 0x7f030014;
        public static final int navi = 0x7f030015;
        public static final int pause = 0x7f030016;
        public static final int play = 0x7f030017;
        public static final int qrcode = 0x7f030018;
        public static final int refresh = 0x7f030019;
        public static final int save = 0x7f03001a;
        public static final int search = 0x7f03001b;
        public static final int send_backup = 0x7f03001c;
        public static final int stop = 0x7f03001d;
        public static final int tab_arbeitsvorrat = 0x7f03001e;
        public static final int tab_taetigkeit = 0x7f03001f;
        public static final int taetigkeit_change = 0x7f030020;
        public static final int taetigkeit_delete = 0x7f030021;
        public static final int taetigkeit_new = 0x7f030022;
        public static final int title = 0x7f030023;
        public static final int title_gradient = 0x7f030024;
        public static final int title_separator = 0x7f030025;
        public static final int update_zerfa = 0x7f030026;
        public static final int zeitnachweis_mitarb = 0x7f030027;
        public static final int zerfa_new = 0x7f030028;

        private drawable() {}
    }

    public static final class id {
        public static final int botsepTitle = 0x7f040000;
        public static final int btnAbfahrt = 0x7f040001;
        public static final int btnAnfahrt = 0x7f040002;
        public static final int btnCancel = 0x7f040003;
        public static final int btnDataExport = 0x7f040004;
        public static final int btnDate = 0x7f040005;
        public static final int btnDateBis = 0x7f040006;
        public static final int btnDateVon = 0x7f040007;
        public static final int btnDauer = 0x7f040008;
        public static final int btnDauerText = 0x7f040009;
        public static final int btnDeleteZerfa = 0x7f04000a;
        public static final int btnFoto = 0x7f04000b;
        public static final int btnGoOn = 0x7f04000c;
        public static final int btnKundeData = 0x7f04000d;
        public static final int btnOK = 0x7f04000e;
        public static final int btnPause = 0x7f04000f;
        public static final int btnScrollLeft = 0x7f040010;
        public static final int btnScrollRight = 0x7f040011;
        public static final int btnStart = 0x7f040012;
        public static final int btnStop = 0x7f040013;
        public static final int btnSucheKontakt = 0x7f040014;
        public static final int btnSucheKunde = 0x7f040015;
        public static final int btnTime = 0x7f040016;
        public static final int btnTimeBis = 0x7f040017;
        public static final int btnTimeVon = 0x7f040018;
        public static final int btnTitleBarcode = 0x7f040019;
        public static final int btnTitleCancel = 0x7f04001a;
        public static final int btnTitleFoto = 0x7f04001b;
        public static final int btnTitleMenu = 0x7f04001c;
        public static final int btnTitleNewAuftrag = 0x7f04001d;
        public static final int btnTitleNewZerfa = 0x7f04001e;
        public static final int btnTitleSave = 0x7f04001f;
        public static final int btnTitleSearch = 0x7f040020;
        public static final int btnTitleUpdate = 0x7f040021;
        public static final int btnTitleUpdateZerfa = 0x7f040022;
        public static final int btnUserMsgOK = 0x7f040023;
        public static final int chronoLayout = 0x7f040024;
        public static final int chronoStoppuhr = 0x7f040025;
        public static final int editTextAuftragNr = 0x7f040026;
        public static final int editTextBetreff = 0x7f040027;
        public static final int editTextDauer = 0x7f040028;
        public static final int editTextEMail = 0x7f040029;
        public static final int editTextMitarbKennung = 0x7f04002a;
        public static final int editTextMitarbNachname = 0x7f04002b;
        public static final int editTextMitarbVorname = 0x7f04002c;
        public static final int editTextNachname = 0x7f04002d;
        public static final int editTextOrt = 0x7f04002e;
        public static final int editTextPLZ = 0x7f04002f;
        public static final int editTextStrasse = 0x7f040030;
        public static final int editTextTelefon = 0x7f040031;
        public static final int editTextVorname = 0x7f040032;
        public static final int etBeschreibung = 0x7f040033;
        public static final int etPassword = 0x7f040034;
        public static final int etSearchKunde = 0x7f040035;
        public static final int etSearchProduktiv = 0x7f040036;
        public static final int etSearchUnproduktiv = 0x7f040037;
        public static final int etTaetigkeit = 0x7f040038;
        public static final int galFotos = 0x7f040039;
        public static final int imgTitle = 0x7f04003a;
        public static final int ivFoto = 0x7f04003b;
        public static final int ivIcon = 0x7f04003c;
        public static final int ivInfo = 0x7f04003d;
        public static final int ivNoResult = 0x7f04003e;
        public static final int ivScrollLeft = 0x7f04003f;
        public static final int ivScrollRight = 0x7f040040;
        public static final int labelInfo = 0x7f040041;
        public static final int layAuftragTitle = 0x7f040042;
        public static final int layAuswProduktiv = 0x7f040043;
        public static final int layAuswUnproduktiv = 0x7f040044;
        public static final int layCompany = 0x7f040045;
        public static final int layDefault = 0x7f040046;
        public static final int layInfoTitle = 0x7f040047;
        public static final int layMonat = 0x7f040048;
        public static final int layPassword = 0x7f040049;
        public static final int layStempStartBar = 0x7f04004a;
        public static final int layTagesdatum = 0x7f04004b;
        public static final int layUserMsg = 0x7f04004c;
        public static final int listArbeitsvorrat = 0x7f04004d;
        public static final int listKunde = 0x7f04004e;
        public static final int listTermine = 0x7f04004f;
        public static final int listUnproduktiv = 0x7f040050;
        public static final int listZerfa = 0x7f040051;
        public static final int listZerfaMonatsuebersicht = 0x7f040052;
        public static final int listZerfaTagesuebersicht = 0x7f040053;
        public static final int pbTitle = 0x7f040054;
        public static final int progressBar = 0x7f040055;
        public static final int rbSelected = 0x7f040056;
        public static final int rbtnAlleAuftr = 0x7f040057;
        public static final int rbtnTermAuftr = 0x7f040058;
        public static final int rbtnUntermAuftr = 0x7f040059;
        public static final int rgArbeitsvorrat = 0x7f04005a;
        public static final int scrollView = 0x7f04005b;
        public static final int sepTitleBarcode = 0x7f04005c;
        public static final int sepTitleCancel = 0x7f04005d;
        public static final int sepTitleFoto = 0x7f04005e;
        public static final int sepTitleMenu = 0x7f04005f;
        public static final int sepTitleNewAuftrag = 0x7f040060;
        public static final int sepTitleNewZerfa = 0x7f040061;
        public static final int sepTitleSave = 0x7f040062;
        public static final int sepTitleSearch = 0x7f040063;
        public static final int sepTitleUpdate = 0x7f040064;
        public static final int sepTitleUpdateZerfa = 0x7f040065;
        public static final int spinArbeitsgang = 0x7f040066;
        public static final int spinAuftrag = 0x7f040067;
        public static final int spinFunktion = 0x7f040068;
        public static final int spinTaetigkeit = 0x7f040069;
        public static final int spinTermin = 0x7f04006a;
        public static final int spinZeitart = 0x7f04006b;
        public static final int stubAuswProduktiv = 0x7f04006c;
        public static final int stubAuswUnproduktiv = 0x7f04006d;
        public static final int stubInfoTitle = 0x7f04006e;
        public static final int stubMonat = 0x7f04006f;
        public static final int stubTagesdatum = 0x7f040070;
        public static final int tablayArbeitsvorrat = 0x7f040071;
        public static final int tablayDefault = 0x7f040072;
        public static final int tablayMonatsuebersicht = 0x7f040073;
        public static final int tablayTagesuebersicht = 0x7f040074;
        public static final int tablayUnproduktiv = 0x7f040075;
        public static final int textViewArbeitsgang = 0x7f040076;
        public static final int textViewAuftragNrArbeitsbeschr = 0x7f040077;
        public static final int textViewAuftragTaetigkeit = 0x7f040078;
        public static final int textViewBisDatum = 0x7f040079;
        public static final int textViewDauer = 0x7f04007a;
        public static final int textViewEMail = 0x7f04007b;
        public static final int textViewKundeData = 0x7f04007c;
        public static final int textViewLimit = 0x7f04007d;
        public static final int textViewNachname = 0x7f04007e;
        public static final int textViewPLZOrt = 0x7f04007f;
        public static final int textViewStrasse = 0x7f040080;
        public static final int textViewTelefon = 0x7f040081;
        public static final int textViewTermin = 0x7f040082;
        public static final int textViewVonDatum = 0x7f040083;
        public static final int textViewVonDatumUhrzeit = 0x7f040084;
        public static final int textViewZeitart = 0x7f040085;
        public static final int title = 0x7f040086;
        public static final int topsepTitle = 0x7f040087;
        public static final int tvAktStemp = 0x7f040088;
        public static final int tvAllgFunk = 0x7f040089;
        public static final int tvArbeitsbeschr = 0x7f04008a;
        public static final int tvArbeitsbeschrKurz = 0x7f04008b;
        public static final int tvArbeitsbeschrLang = 0x7f04008c;
        public static final int tvAuftrag = 0x7f04008d;
        public static final int tvBelegDat = 0x7f04008e;
        public static final int tvBelegNr = 0x7f04008f;
        public static final int tvBelegTyp = 0x7f040090;
        public static final int tvBeschreibung = 0x7f040091;
        public static final int tvBetreff = 0x7f040092;
        public static final int tvCompany = 0x7f040093;
        public static final int tvCompanyInfoText = 0x7f040094;
        public static final int tvCount = 0x7f040095;
        public static final int tvFunktionen = 0x7f040096;
        public static final int tvHeadAdressen = 0x7f040097;
        public static final int tvHeadArbeitsbeschr = 0x7f040098;
        public static final int tvHeadAuftragsinfo = 0x7f040099;
        public static final int tvHeadMitwirkende = 0x7f04009a;
        public static final int tvHeadPlanung = 0x7f04009b;
        public static final int tvHeadSachbearb = 0x7f04009c;
        public static final int tvHeadTermine = 0x7f04009d;
        public static final int tvHeader = 0x7f04009e;
        public static final int tvInfo = 0x7f04009f;
        public static final int tvInfoTitle = 0x7f0400a0;
        public static final int tvLinkHtml = 0x7f0400a1;
        public static final int tvListSeperator = 0x7f0400a2;
        public static final int tvMail = 0x7f0400a3;
        public static final int tvMessage = 0x7f0400a4;
        public static final int tvMitarbeiter = 0x7f0400a5;
        public static final int tvMitwirkende = 0x7f0400a6;
        public static final int tvMonatTag = 0x7f0400a7;
        public static final int tvMonatTagStd = 0x7f0400a8;
        public static final int tvName1 = 0x7f0400a9;
        public static final int tvOrt = 0x7f0400aa;
        public static final int tvPLZOrt = 0x7f0400ab;
        public static final int tvPlanung = 0x7f0400ac;
        public static final int tvSachbearb = 0x7f0400ad;
        public static final int tvSachbearbTel = 0x7f0400ae;
        public static final int tvStandort = 0x7f0400af;
        public static final int tvStempelungInfo = 0x7f0400b0;
        public static final int tvStempelungVonBis = 0x7f0400b1;
        public static final int tvStrasse = 0x7f0400b2;
        public static final int tvTaetigkeit = 0x7f0400b3;
        public static final int tvTelefon = 0x7f0400b4;
        public static final int tvText = 0x7f0400b5;
        public static final int tvTitle = 0x7f0400b6;
        public static final int tvTitleBeschreibung = 0x7f0400b7;
        public static final int tvTitleKunde = 0x7f0400b8;
        public static final int tvTitleSuche = 0x7f0400b9;
        public static final int tvTitleTaetigkeit = 0x7f0400ba;
        public static final int tvURL = 0x7f0400bb;
        public static final int tvUserMsg = 0x7f0400bc;
        public static final int tvZeit = 0x7f0400bd;
        public static final int vSelected = 0x7f0400be;
        public static final int vUeberschneidung = 0x7f0400bf;
        public static final int vZerfaItem = 0x7f0400c0;
        public static final int vgAuftragInfo = 0x7f0400c1;
        public static final int vgFotos = 0x7f0400c2;
        public static final int vgZerfa = 0x7f0400c3;
        public static final int viewTrenner = 0x7f0400c4;
        public static final int vpAdressen = 0x7f0400c5;
        public static final int vsListSep = 0x7f0400c6;

        private id() {}
    }

    public static final class layout {
        public static final int adresse_layout = 0x7f050000;
        public static final int auftrag_addnewedit_layout = 0x7f050001;
        public static final int auftrag_info_layout = 0x7f050002;
        public static final int auftrag_item = 0x7f050003;
        public static final int auftrag_list_item = 0x7f050004;
        public static final int auftrag_termin_list_item = 0x7f050005;
        public static final int auftrag_zerfa_item = 0x7f050006;
        public static final int auswahl_layout = 0x7f050007;
        public static final int company_info_layout = 0x7f050008;
        public static final int data_export_layout = 0x7f050009;
        public static final int fotogallery_layout = 0x7f05000a;
        public static final int gps_layout = 0x7f05000b;
        public static final int info_title_layout = 0x7f05000c;
        public static final int konstanten_layout = 0x7f05000d;
        public static final int kunde_data_layout = 0x7f05000e;
        public static final int kunde_list_item = 0x7f05000f;
        public static final int kunde_suche_layout = 0x7f050010;
        public static final int list_empty_view = 0x7f050011;
        public static final int list_separator_layout = 0x7f050012;
        public static final int spinner_multiline_item = 0x7f050013;
        public static final int splash_layout = 0x7f050014;
        public static final int stemp_start_bar_layout = 0x7f050015;
        public static final int sync_layout = 0x7f050016;
        public static final int title_layout = 0x7f050017;
        public static final int unproduktiv_addnewedit_layout = 0x7f050018;
        public static final int unproduktiv_info_layout = 0x7f050019;
        public static final int unproduktiv_item = 0x7f05001a;
        public static final int unproduktiv_list_item = 0x7f05001b;
        public static final int unproduktiv_zerfa_item = 0x7f05001c;
        public static final int zerfa_addnewedit_layout = 0x7f05001d;
        public static final int zerfa_change_dauer_layout = 0x7f05001e;
        public static final int zerfa_delete_layout = 0x7f05001f;
        public static final int zerfa_layout = 0x7f050020;
        public static final int zerfa_list_item = 0x7f050021;
        public static final int zerfa_monatsuebersicht_list_item = 0x7f050022;
        public static final int zerfa_stduebersicht_layout = 0x7f050023;
        public static final int zerfa_tagesuebersicht_list_item = 0x7f050024;

        private layout() {}
    }

    public static final class string {
        public static final int abbrechen = 0x7f060000;
        public static final int abfahrt = 0x7f060001;
        public static final int alle = 0x7f060002;
        public static final int allgemeine_funktionen = 0x7f060003;
        public static final int anfahrt = 0x7f060004;
        public static final int app_name = 0x7f060005;
        public static final int arbeitsbeschreibung = 0x7f060006;
        public static final int arbeitsvorrat_main = 0x7f060007;
        public static final int auftrag_aendern_erfassen = 0x7f060008;
        public static final int auftrags_adr_aa = 0x7f060009;
        public static final int auftrags_adr_sa = 0x7f06000a;
        public static final int auftrags_info_aa = 0x7f06000b;
        public static final int auftrags_info_sa = 0x7f06000c;
        public static final int auftragsdaten = 0x7f06000d;
        public static final int beschreibung = 0x7f06000e;
        public static final int betreff_hint = 0x7f06000f;
        public static final int bitte_passwort_eingeben = 0x7f060010;
        public static final int email_zieladresse_fuer_datenauslagerung = 0x7f060011;
        public static final int funktion_ausfuehren = 0x7f060012;
        public static final int image_desc = 0x7f060013;
        public static final int information = 0x7f060014;
        public static final int internet_wwwstreitdatecde = 0x7f060015;
        public static final int kontakt = 0x7f060016;
        public static final int kunde = 0x7f060017;
        public static final int kunden_suche = 0x7f060018;
        public static final int kundendaten = 0x7f060019;
        public static final int listemptyview_no_results = 0x7f06001a;
        public static final int listemptyview_searching = 0x7f06001b;
        public static final int mitarbeiter = 0x7f06001c;
        public static final int mitarbeiterkennung = 0x7f06001d;
        public static final int mitwirkende = 0x7f06001e;
        public static final int nachname = 0x7f06001f;
        public static final int neues_foto_fuer_auftrag_aufnehmen = 0x7f060020;
        public static final int ok = 0x7f060021;
        public static final int planung = 0x7f060022;
        public static final int sachbearbeiter = 0x7f060023;
        public static final int search_auftrag_hint = 0x7f060024;
        public static final int search_kunde_hint = 0x7f060025;
        public static final int search_taetigkeit_hint = 0x7f060026;
        public static final int standort = 0x7f060027;
        public static final int start_change_auftrag = 0x7f060028;
        public static final int start_change_taetigkeit = 0x7f060029;
        public static final int start_delete_auftrag = 0x7f06002a;
        public static final int start_delete_taetigkeit = 0x7f06002b;
        public static final int start_navigation = 0x7f06002c;
        public static final int stempelung_aendern_erfassen = 0x7f06002d;
        public static final int streit_datentechnik_gmbh = 0x7f06002e;
        public static final int stundenuebersicht = 0x7f06002f;
        public static final int suche = 0x7f060030;
        public static final int taetigkeit = 0x7f060031;
        public static final int termine = 0x7f060032;
        public static final int terminierte = 0x7f060033;
        public static final int title_auftrag_produktivart = 0x7f060034;
        public static final int title_auftragnr_arbeitsbeschreibung = 0x7f060035;
        public static final int title_beginn_ende_stempelung = 0x7f060036;
        public static final int title_bis_datum = 0x7f060037;
        public static final int title_dauer_in_stunden = 0x7f060038;
        public static final int title_dauer_stempelung = 0x7f060039;
        public static final int title_eingrenzung = 0x7f06003a;
        public static final int title_email = 0x7f06003b;
        public static final int title_kunde = 0x7f06003c;
        public static final int title_mitarbeiter = 0x7f06003d;
        public static final int title_nachname_vorname = 0x7f06003e;
        public static final int title_plz_ort = 0x7f06003f;
        public static final int title_strasse = 0x7f060040;
        public static final int title_taetigkeit = 0x7f060041;
        public static final int title_telefon = 0x7f060042;
        public static final int title_termin = 0x7f060043;
        public static final int title_von_datum = 0x7f060044;
        public static final int title_zeitart = 0x7f060045;
        public static final int ueberspringen = 0x7f060046;
        public static final int unproduktive_taetigkeit = 0x7f060047;
        public static final int unterminierte = 0x7f060048;
        public static final int vorname = 0x7f060049;
        public static final int zeiterfassung_daten_auslagern = 0x7f06004a;
        public static final int zeiterfassung_daten_loeschen = 0x7f06004b;

        private string() {}
    }

    public static final class style {
        public static final int CustomButtonStyle = 0x7f070000;
        public static final int CustomTheme = 0x7f070001;

        private style() {}
    }

    public static final class xml {
        public static final int file_provider_paths = 0x7f080000;

        private xml() {}
    }

}
