/*
 * Holds the user-facing strings for the end-of-game, skip-level, rate and exit dialogs as static
 * fields, which initTitles fills from the device's default locale. The fields stay empty until
 * initTitles runs, so it must be called before any dialog reads them. The language is matched by
 * its lowercased display name, not its code. English is written first, so a language with no
 * branch, or a field a branch leaves out, keeps the English text. isGermany and isRussian use the
 * same name matching.
 */
package com.velnenix.doors2016.utils;

import java.util.Locale;

public class LocaleData {

    /**
     * Lowercased native language names, compared against the default locale's display language; a
     * locale whose name is none of these gets English.
     */
    private static final String RUSSIA = "русский";
    private static final String UKRAINE = "українська";
    private static final String USA = "english";
    private static final String GERMANY = "deutsch";
    private static final String ITALY = "italiano";

    /**
     * Public and mutable; this class writes them only in initTitles.
     */
    public static String END_TITLE = "";
    public static String END_MORE_LEVELS_MSG = "";
    public static String END_MORE_LEVELS_CHRISTMAS_MSG = "";
    public static String END_LEAVE_COMMENT = "";
    public static String END_TELL_FRIENDS = "";


    public static String SKIP_TITLE = "";
    public static String SKIP_DESC = "";
    public static String SKIP_YES = "";
    public static String SKIP_NO = "";


    public static String RATE_TITLE = "";
    public static String RATE_MSG = "";
    public static String RATE_OK = "";
    public static String RATE_CANCEL = "";

    public static String EXIT_TITLE = "";
    public static String EXIT_MSG = "";
    public static String EXIT_OK = "";
    public static String EXIT_CANCEL = "";



    public static void initTitles() {
        // For the default locale, getDisplayLanguage gives the language name in that same
        // language, for example русский for Russian, which is why the constants are native names.
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();

        // English defaults are set unconditionally first and the branches below only overwrite
        // them, so a repeated call reflects the current locale.
        END_TITLE = "Congratulation!";
        END_LEAVE_COMMENT = "Write a comment";
        END_TELL_FRIENDS = "Tell Friends";
        END_MORE_LEVELS_MSG = "Wait for new levels in further updates!";
        END_MORE_LEVELS_CHRISTMAS_MSG = "Wait for new Christmas levels next week!";


        RATE_TITLE = "Hello!";
        RATE_MSG = "Dear Friend, we're glad to hear your opinion!\nPlease, rate us and leave a comment!\nThank you!";
        RATE_OK = "Rate 5-Stars";
        RATE_CANCEL = "Next time";

        EXIT_TITLE = "Exit";
        EXIT_MSG = "Are you sure you want to exit?";
        EXIT_OK = "Yes";
        EXIT_CANCEL = "No";

        SKIP_TITLE = "SKIP LEVEL?";
        SKIP_DESC = "Do you agree to skip level after a short video ad?";
        SKIP_YES = "Agree!";
        SKIP_NO = "No";

        // Ukrainian devices get the Russian texts, since both names share this branch.
        if (language.equals(RUSSIA) || language.equals(UKRAINE)){

            END_TITLE = "Поздравляем!";
            END_LEAVE_COMMENT = "Комментировать";
            END_TELL_FRIENDS = "Рассказать Друзьям";
            END_MORE_LEVELS_MSG = "Ожидайте новых уровней в следующем обновлении!";
            END_MORE_LEVELS_CHRISTMAS_MSG = "Ожидайте новые рождественские уровни на следующей неделе!";


            RATE_TITLE = "Приветствую Землянин!";
            RATE_MSG = "Дорогой Друг!\nНам очень важно знать Ваше мнение о нашей игре!\nПожалуйста, оцените её и оставьте свой комментарий.\nСпасибо!";
            RATE_OK = "Оценить в 5ть-Звёзд";
            RATE_CANCEL = "В другой раз";

            EXIT_TITLE = "Выход";
            EXIT_MSG = "Вы уверены что хотите выйти?";
            EXIT_OK = "Да";
            EXIT_CANCEL = "Нет";

            SKIP_TITLE = "Пропустить уровень?";
            SKIP_DESC = "Вы согласные пропустить уровень, после короткой рекламы?";
            SKIP_YES = "Согласен!";
            SKIP_NO = "Нет";

        }
        else if (language.equals(GERMANY)){
            END_TITLE = "Glückwünsche";
            END_LEAVE_COMMENT = "Kommentar";
            END_TELL_FRIENDS = "Erzählen Freunden";
            END_MORE_LEVELS_MSG = "Erwarten Sie neue Ebenen in das nächste Update!";


            RATE_TITLE = "Grüße Erdenbürger!";
            RATE_MSG = "Lieber Freund!\nEs ist sehr wichtig, um Ihre Meinung über unser Spiel kennen!\nBitte bewerten und einen Kommentar hinterlassen.\nDanke!";
            RATE_OK = "Schätzen 5 Sternen";
            RATE_CANCEL = "ein andermal";

            EXIT_TITLE = "Ausgang";
            EXIT_MSG = "Sind Sie sicher, dass Sie aufhören wollen??";
            EXIT_OK = "Dass";
            EXIT_CANCEL = "Nicht";

            SKIP_TITLE = "SKIP LEVEL?";
            SKIP_DESC = "Do you agree to skip level after a short video ad?";
            SKIP_YES = "Agree!";
            SKIP_NO = "No";

        } else if (language.equals(ITALY)){
            END_TITLE = "Congratulazioni";
            END_LEAVE_COMMENT = "Commento";
            END_TELL_FRIENDS = "Dì ai tuoi amici";
            END_MORE_LEVELS_MSG = "Aspettarci nuovi livelli nel prossimo aggiornamento!";


            RATE_TITLE = "Saluti terrestre!";
            RATE_MSG = "Caro amico!\nE 'molto importante conoscere la tua opinione su il nostro gioco!\nSi prega di tasso e lasciare un commento.\nGrazie!";
            RATE_OK = "Stimare 5 stelle";
            RATE_CANCEL = "un altro tempo";

            EXIT_TITLE = "Exit";
            EXIT_MSG = "Sei sicuro di voler uscire?";
            EXIT_OK = "Che";
            EXIT_CANCEL = "No";

            SKIP_TITLE = "SKIP LEVEL?";
            SKIP_DESC = "Do you agree to skip level after a short video ad?";
            SKIP_YES = "Agree!";
            SKIP_NO = "No";
        }
    }

    /**
     * Uses the same lowercased display-name test as initTitles, so it agrees with which branch was
     * taken.
     */
    public static boolean isGermany(){
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();
        return language.equals(GERMANY);
    }

    /**
     * Matches Russian alone: a Ukrainian device gets the Russian dialog texts from initTitles yet
     * returns false here.
     */
    public static boolean isRussian(){
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();
        return language.equals(RUSSIA);
    }



}
