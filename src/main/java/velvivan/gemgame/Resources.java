/*
 * Holds localized UI strings for four locales and returns them by numeric ID. getString reads the
 * microedition.locale property on each call and picks the row whose locale tag matches exactly. It
 * falls back to the first row, English, when none matches or the property is absent. The ID
 * constants are column indices shared by every row.
 */
package velvivan.gemgame;

public class Resources
{
	/**
	 * Each ID is an index into every locale row, so adding one means adding a string at the same
	 * position in all four rows. An ID past a row's end throws ArrayIndexOutOfBoundsException.
	 */
	public final static int ID_GAME_NEW = 0;
	public final static int ID_GAME_OPTIONS = 1;
	public final static int ID_GAME_HIGHSCORES = 2;
	public final static int ID_GAME_INSTRUCTIONS = 3;
	public final static int ID_GAME_ABOUT = 4;
	/**
	 * MainMenu dispatches by comparing item text to these strings, so menu labels must stay
	 * distinct within a locale.
	 */
	public final static int ID_GAME_CONTINUE = 5;
	public final static int ID_GAME_BACK = 6;
	public final static int ID_GAME_MORE = 7;
	public final static int ID_GAME_EXIT = 8;
	public final static int ID_GAME_LEVEL = 9;
	public final static int ID_GAME_SOUNDS_OFF = 10;
	public final static int ID_GAME_SOUNDS_ON = 11;
	public final static int ID_GAME_VIBRA_OFF = 12;
	public final static int ID_GAME_VIBRA_ON = 13;
	public final static int ID_GAME_NAME = 14;
	public final static int ID_GAME_INSTRUCTIONTEXT = 15;
	public final static int ID_GAME_ABOUTTEXT = 16;
	public final static int ID_GAME_OK = 17;
	public final static int ID_GAME_TOP5 = 18;
	public final static int ID_GAME_SCORE = 19;
	public final static int ID_GAME_HIGHEST = 20;
	public final static int ID_GAME_OUTOFTIME = 21;
	public final static int ID_GAME_NOMOREMOVES = 22;
	
	/**
	 * The order here must match the rows of strings: index i selects strings[i].
	 */
	private static final String[] supportedLocales = {
		"en",			// English
		"fi-FI", 		// Finnish
		"fr", 			// French
		"de" 			// German
	};

	/**
	 * One row per supported locale, in the order of supportedLocales, each with 23 entries for IDs
	 * 0 to 22.
	 */
	private static final String[][] strings = {
			{	// English
				"New Game", 	// 0
				"Settings", 		// 1
				"High Scores", // 2
				"Instructions",   // 3
				"About", 	// 4
				"Continue", 			// 5
				"Back",				// 6
				"More", 				// 7
				"Exit", 				// 8
				"Level",				// 9
				"Sounds: Off",		// 10
				"Sounds: On",		// 11
				"Shakes: Off",		// 12
				"Shakes: On",			// 13
				"GEM GAME",			// 14
				"Your objective is to swap two adjacent gems at a time so that a row of three or more similar gems is formed. In this case the gems will be removed and the board will be refilled from top downwards. Also, additional points will be awarded. Forming more rows with a single move produces more points and additional time. The game ends when you run out of time.",  // 15
				"GEM GAME\n(C) 2002\nForum Nokia\n\nNumerous similar games exist, this implementation by Jane Q Sample.\nAny comments are welcome at jane.sample@mail.example",   // 16
				"OK",			// 17
				"Top-5 reached!",		// 18
				"Score",		// 19
				"High Score",	// 20
				"Out of Time",	// 21
				"No More Moves",	// 22
			},
			{	// Finnish
				"Uusi peli", 	// 0
				"Asetukset", 		// 1
				"Enn\u00e4tykset", // 2
				"Ohjeet",   // 3
				"Tiedot pelist\u00e4", 	// 4
				"Jatka", 			// 5
				"Poistu",				// 6
				"Jatka", 				// 7
				"Poistu", 				// 8
				"Vaikeusaste",				// 9
				"Ei peli\u00e4\u00e4ni\u00e4",		// 10
				"Peli\u00e4\u00e4net",		// 11
				"Ei v\u00e4rin\u00e4tehosteita",		// 12			
				"V\u00e4rin\u00e4tehosteet",			// 13
				"GEM GAME",				// 14
				"Tarkoituksenasi on kahta vierekk\u00e4ist\u00e4 kive\u00e4 vaihtamalla muodostaa kolmen tai useamman samanlaisen kiven rivej\u00e4. Ainoa sallittu siirto on sellainen, joka muodostaa rivin. Rivi(e)n muodostuessa kivet poistetaan ja tyhj\u00e4t kohdat t\u00e4ytet\u00e4\u00e4n yl\u00e4reunasta l\u00e4htien. Useampia rivej\u00e4 poistamalla saat enemm\u00e4n pisteit\u00e4. Peli p\u00e4\u00e4ttyy ajan loppuessa.",   // 15
				"GEM GAME\n(C) 2002\nForum Nokia\n\nSamankaltaisia pelej\u00e4 useita, t\u00e4m\u00e4n toteutuksen teki Jane Q Sample. Kommentit ovat tervetulleita osoitteeseen jane.sample@mail.example",   // 16
				"OK",				// 17
				"P\u00e4\u00e4sit listalle!",		// 18
				"Pisteesi",				// 19
				"Enn\u00e4tys",		// 20
				"Aika loppui",	// 21
				"Ei siirtoja",	// 22
			},
			{	// French
				"Nouveau jeu", 	// 0
				"Param\u00e8tres", 		// 1
				"Scores", // 2
				"Instructions",   // 3
				"About", 	// 4
				"Continuer", 			// 5
				"Retour",				// 6
				"Suite", 				// 7
				"Sortir", 				// 8
				"Niveau",			// 9
				"Sons: Non",		// 10
				"Sons: Oui",		// 11
				"Vibrations: Non",		// 12			
				"Vibrations: Oui",			// 13
				"GEM GAME",			// 14
				"Aqu\u00ed usted debe ver las instrucciones en franc\u00e9s.",  // 15
				"Voici que vous devriez voir environ le texte en fran\u00e7ais.",   // 16
				"OK",			// 17
				"Top-5 atteint!",		// 18
				"Points",		// 19
				"Hauts Points",	// 20
				"Hors du temps",	// 21
				"Pas plus Ne se d\u00e9place",	// 22
			},
			{	// German
				"Neues Spiel", 	// 0
				"Einstellungen", 		// 1
				"Rekord", // 2
				"Anleitung",   // 3
				"About", 	// 4
				"Weiter", 			// 5
				"Zur\u00fcck",				// 6
				"Weiter", 				// 7
				"Beenden", 				// 8
				"Ebene",				// 9
				"Ton: Nein",		// 10
				"Ton: Ja",		// 11
				"Vibrationen: Nein",		// 12			
				"Vibrationen: Ja",			// 13
				"GEM GAME",			// 14
				"Hier sollten Sie die Anweisungen auf Deutsch sehen.",  // 15
				"Hier sollten Sie den Text auf Deutsch ungef\u00e4hr sehen.",   // 16
				"OK",			// 17
				"Top-5 erreichte!",		// 18
				"Kerbe",
				"Hohe Kerbe",
				"Aus Zeit heraus",
				"Kein mehr mewegt",
			}
	};	
	
	/**
	 * Looks the locale up on every call, so the result follows the current property value.
	 */
	public static String getString(int id)
	{
		String projectLocale = System.getProperty("microedition.locale");
		// A missing property becomes the empty string, which matches no tag and so yields English.
		if (projectLocale == null)
		{
			projectLocale = "";
		}
		int selectedLocale = -1;
		
		// Check which locale to load.
		for (int i = 0; i < supportedLocales.length; i++)
		{
			// Matching is exact and case-sensitive: fi-FI selects Finnish, but fi or de-DE falls
			// back to English.
			if (projectLocale.equals(supportedLocales[i]))
			{
				selectedLocale = i;
				break;
			}
		}
		
		// With no match selectedLocale stays -1, so index 0, English, is used.
		if (selectedLocale == -1)
		{
			selectedLocale = 0;
		}
		
		// For example, with the property fr, selectedLocale is 2 and ID_GAME_EXIT returns
		// strings[2][8].
		return strings[selectedLocale][id];
	}
}
