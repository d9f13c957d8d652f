/*
 * Supplies the fixed user-facing texts of an app-promotion screen in a range of languages, chosen
 * by a numeric slot and a language code. A static table maps each two-letter code to an array
 * whose positions line up with the English default array, so slot 8 means "Download now" in every
 * language. getString first maps two older codes to their current forms. It then uses the English
 * array for any code without an entry, and finally substitutes English for any slot a translation
 * leaves null. The table is filled once when the class initializes, and nothing shown changes it
 * afterwards.
 */
package com.appbrain.i18n;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class keeps no instance state; final stops subclassing, and
 * callers go straight to getString.
 */
public final class LocalizedStrings {

  /**
   * English texts that serve as the baseline in two ways: the whole array is used for an unknown
   * language code, and single entries fill the null slots of a translation. Its 16 positions
   * define the slot numbering every translation array must follow, so inserting or reordering an
   * entry here changes the meaning of that position in all the translations.
   */
  private static final String[] defaultStrings = {
      "Yes!",
      "Free",
      "More free apps",
      "We'd like to recommend you a free app",
      "Download",
      "Get more great apps for your phone",
      "Would you like more free apps?",
      "There are some great free apps waiting for you!",
      "Download now",
      "Download today's free app offers",
      "Download the best free apps",
      "Not now",
      "App promotion by AppBrain",
      "App Recommendation",
      "Click an app to download it from the Google Play market",
      "Thank you for using our app!",
  };

  /**
   * Keyed by the code exactly as getString holds it after the iw/in mapping, so matching is exact
   * and case-sensitive: "DE" or "de_DE" finds nothing and gets English. Each value must follow the
   * slot order of defaultStrings and be at least as long. A shorter array would make a valid index
   * throw from strings[index].
   */
  private static final Map<String, String[]> translations = new HashMap<String, String[]>();

  static {
    // Null entries mark slots with no translation. Here slots 3, 12 and 13 are null, so
    // getString(12, "sk") returns "App promotion by AppBrain" from defaultStrings. Most of the
    // arrays below leave the same three slots empty.
    translations.put("sk", new String[] {
        "Áno!",
        "Zadarmo",
        "Viac bezplatných appiek",
        null,
        "Stiahni",
        "Získaj viac skvelých appiek pre tvoj mobil",
        "Chceli by ste viac bezplatných aplikácií?",
        "Skvelé bezplatné appky, ktoré čakajú len na teba!",
        "Stiahnuť teraz",
        "Stiahni si bezplatné appky z dnešnej ponuky",
        "Stiahni si najlepšie bezplatné appky",
        "Teraz nie",
        null,
        null,
        "Klikni na appku a stiahni si ju z obchodu Google Play",
        "Ďakujeme, že používate našu applikáciu!",
    });

    translations.put("zh", new String[] {
        "是!",
        "免费",
        "更多免费应用程序",
        null,
        "下载",
        "获取更多出色的手机应用程序",
        "想要更多免费应用程序吗？",
        "有一些出色的免费应用程序等着你！",
        "立即下载",
        "下载今天提供的免费应用程序",
        "下载最佳的免费应用程序",
        "现在不",
        null,
        null,
        "点击一个应用程序以从Google Play市场下载",
        "感谢你使用我们的应用程序！",
    });

    translations.put("it", new String[] {
        "Sì!",
        "Gratis",
        "Altre app gratuite",
        null,
        "Scarica",
        "Scopri altre fantastiche app per il tuo telefono",
        "Vorresti altre app gratuite?",
        "Ci sono fantastiche app gratuite che ti aspettano!",
        "Scarica subito",
        "Scarica le offerte di oggi delle app gratuite",
        "Scarica le più belle app gratuite",
        "Non ora",
        null,
        null,
        "Fai clic su un'app per scaricarla dal Google Play market",
        "Grazie per aver utilizzato questa app!",
    });

    translations.put("vi", new String[] {
        "Có!",
        "Miễn phí",
        "Những ứng dụng miễn phí khác",
        null,
        "Tải xuống",
        "Tải thêm nhiều ứng dụng tuyệt vời cho điện thoại của bạn",
        "Bạn có thích thêm nhiều ứng dụng miễn phí?",
        "Có rất nhiều ứng dụng miễn phí tuyệt vời đang đợi bạn!",
        "Tải ngay",
        "Tải ngay các ứng dụng tuyệt nhất cho hôm nay",
        "Tải ngay những ứng dụng miễn phí tốt nhất",
        "Lúc khác",
        null,
        null,
        "Bấm để tải ứng dụng từ chợ ứng dụng Google Play",
        "Cám ơn bạn đã sử dụng ứng dụng của chúng tôi!",
    });

    translations.put("tr", new String[] {
        "Evet!",
        "Bedava",
        "Bedava uygulamalar",
        null,
        "İndir",
        "Telefonunuz için harika uygulamalar edinin",
        "Başka bedava uygulama ister misiniz?",
        "Sizi bekleyen harika uygulamalar var!",
        "Şimdi indirin",
        "Bugüne özel bedava uygulamaları indirin",
        "En iyi bedava uygulamaları indirin",
        "Şimdi değil",
        null,
        null,
        "Google Play pazarından indirmek için bir oyunu tıklatın",
        "Uyg. kullandığınız için teşekkürler!",
    });

    translations.put("hu", new String[] {
        "Igen!",
        "Ingyenes",
        "Még több ingyenes alkalmazás",
        null,
        "Letöltés",
        "Szerezz be még több nagyszerű alkalmazást a telefondra",
        "Szeretnél még több ingyenes alkalmazást?",
        "A legjobb ingyenes alkalmazások csak rád várnak!",
        "Töltsd le most",
        "Töltsd le a nap legjobb ingyenes alkalmazásait",
        "Töltsd le a legjobb ingyenes alkalmazásokat",
        "Most nem",
        null,
        null,
        "Kattints az alkalmazásra és töltsd le a Google Play Áruházból!",
        "Köszönjük, hogy az alkalmazásunkat használtad!",
    });

    translations.put("ko", new String[] {
        "예!",
        "무료",
        "더 많은 무료 앱",
        null,
        "다운로드",
        "폰에 더 많은 멋진 앱을 받으세요",
        "더 많은 무료 앱을 원하십니까?",
        "멋진 무료 앱들이 여러분을 기다리고 있습니다!",
        "지금 다운로드",
        "오늘의 무료 앱 다운로드",
        "최고의 무료 앱 다운로드",
        "다음에",
        null,
        null,
        "앱을 클릭하여 Google Play 마켓에서 다운로드하세요",
        "저희 앱을 이용해주셔서 감사합니다!",
    });

    translations.put("ar", new String[] {
        "نعم!\u200f",
        "مجاني",
        "المزيد من التطبيقات المجانية",
        null,
        "تنزيل",
        "احصل على المزيد من التطبيقات الرائعة لهاتفك",
        "هل ترغب في المزيد من التطبيقات المجانية؟",
        "هناك العديد من التطبيقات المجانية بانتظارك!\u200f",
        "\u0646\u0632\u0651\u0650\u0644 الآن",
        "\u0646\u0632\u0651\u0650\u0644 عروض التطبيق المجانية اليوم",
        "\u0646\u0632\u0651\u0650\u0644 أفضل التطبيقات المجانية",
        "ليس الآن",
        null,
        null,
        "اضغط على التطبيق لتنزيله من متجر جوجل بلاي",
        "نشكرك لاستخدامك تطبيقنا!\u200f",
    });

    // Uses the same U+200F endings as the Arabic array. Slot 14 instead starts with U+202B, the
    // right-to-left embedding mark, so the sentence keeps right-to-left order even though it
    // contains a left-to-right product name.
    translations.put("he", new String[] {
        "כן!\u200f",
        "בחינם",
        "עוד אפליקציות חינמיות",
        null,
        "הורד",
        "קבל עוד אפליקציות נהדרות עבור הטלפון שלך",
        "האם אתה רוצה עוד אפליקציות חינמיות?\u200f",
        "יש לנו אפליקציות חינמיות נהדרות בשבילך!\u200f",
        "הורד עכשיו",
        "הורד את האפליקציות החינמיות של היום",
        "הורד את האפליקציות החינמיות הטובות ביותר",
        "לא עכשיו",
        null,
        null,
        "\u202bלחץ על אפליקציה כדי להוריד אותה מחנות Google Play",
        "תודה על השימוש באפליקציה שלנו!\u200f",
    });

    translations.put("cs", new String[] {
        "Ano!",
        "Zdarma",
        "Více bezplatných aplikací",
        null,
        "Stáhni",
        "Získej více skvělých aplikací pro tvůj mobil",
        "Chtěli byste více bezplatných aplikací?",
        "Skvělé bezplatné aplikace, které čekají jen na tebe!",
        "Stáhnout nyní",
        "Stáhni si bezplatné aplikace z dnešní nabídky",
        "Stáhni si nejlepší bezplatné aplikace",
        "Teď ne",
        null,
        null,
        "Klikni na aplikaci a stáhni si ji z obchodu Google Play",
        "Děkujeme, že používáte naši aplikace!",
    });

    translations.put("th", new String[] {
        "ใช่!",
        "ฟรี",
        "แอปฟรีเพิ่มเติม",
        null,
        "ดาวน์โหลด",
        "รับแอปดีๆ เพิ่มให้โทรศัพท์คุณ",
        "ต้องการแอปฟรีเพิ่มไหม?",
        "มีแอปฟรีดีๆ รอคุณอยู่!",
        "ดาวน์โหลดเลย",
        "ดาวน์โหลดข้อเสนอแอปฟรีวันนี้",
        "ดาวน์โหลดสุดยอดแอปฟรี",
        "ตอนนี้ยัง",
        null,
        null,
        "คลิกแอปเพื่อดาวน์โหลดจากตลาดกูเกิ้ลเพลย์",
        "ขอบคุณที่ใช้แอปเรา!",
    });

    // The only array with every slot filled, so German never falls back to English text.
    translations.put("de", new String[] {
        "Ja!",
        "Kostenlos",
        "Mehr kostenlose Apps",
        "Wir möchten Dir eine kostenlose App empfehlen",
        "Herunterladen",
        "Hol dir ein paar tolle Apps für dein Handy",
        "Willst Du mehr kostenlose Apps?",
        "Hier warten ein paar coole kostenlose Apps auf Dich!",
        "Jetzt herunterladen",
        "Downloade die kostenlosen App Angebote des Tages",
        "Lad dir die besten kostenlosen Apps runter",
        "Nein",
        "App Promotion von AppBrain",
        "App Empfehlung",
        "Eine App anklicken um sie von Google Play herunterzuladen",
        "Danke fürs Verwenden unserer App!",
    });

    translations.put("id", new String[] {
        "Ya!",
        "Gratis",
        "Aplikasi gratis lainnya",
        null,
        "Unduh",
        "Dapatkan aplikasi hebat lainnya untuk ponsel Anda",
        "Anda ingin aplikasi gratis lainnya?",
        "Ada aplikasi gratis hebat yang menanti Anda!",
        "Unduh sekarang",
        "Unduh penawaran aplikasi gratis hari ini",
        "Unduh aplikasi terbaik",
        "Tidak sekarang",
        null,
        null,
        "Klik aplikasi untuk mengunduhnya dari pasar Google Play",
        "Terima kasih untuk menggunakan aplikasi kami!",
    });

    translations.put("pl", new String[] {
        "Tak!",
        "Darmowe",
        "Więcej darmowych aplikacji",
        null,
        "Pobierz",
        "Sprawdź więcej świetnych aplikacji na swój telefon",
        "Chcesz więcej darmowych aplikacji?",
        "Świetne darmowe aplikacje czekają na Ciebie!",
        "Pobierz teraz",
        "Sprawdź dzisiejsze propozycje darmowych aplikacji",
        "Pobierz najlepsze darmowe aplikacje",
        "Nie teraz",
        null,
        null,
        "Kliknij na aplikację aby pobrać ją z marketu Google Play",
        "Dziękujemy za używanie naszej aplikacji!",
    });

    translations.put("pt", new String[] {
        "Sim!",
        "Grátis",
        "Mais apps grátis",
        null,
        "Baixar",
        "Obtenha mais apps excelentes para seu aparelho",
        "Gostaria de mais apps grátis?",
        "Há excelentes apps grátis esperando por você!",
        "Baixar agora",
        "Baixe ofertas de apps grátis de hoje",
        "Baixe os melhores apps grátis",
        "Agora não",
        null,
        null,
        "Clique em um app para baixar do Google Play",
        "Obrigado por usar nosso app!",
    });

    translations.put("sv", new String[] {
        "Ja!",
        "Gratis",
        "Fler gratisappar",
        null,
        "Ladda ner",
        "Skaffa fler bra appar till din telefon",
        "Vill du ha fler gratisappar?",
        "Några jättebra gratisappar väntar på dig!",
        "Ladda ner nu",
        "Ladda ner dagens gratis apperbjudanden",
        "Ladda ner de bästa gratisapparna",
        "Inte nu",
        null,
        null,
        "Klicka på en app för att ladda ner den från Google Play-butiken",
        "Tack för att du använder vår app!",
    });

    translations.put("fr", new String[] {
        "Oui!",
        "Gratuit",
        "Plus d'applis",
        null,
        "Installer",
        "Trouvez plus d'applis géniales pour votre téléphone",
        "Voulez-vous plus d'applis gratuites?",
        "Des applis géniales vous attendent!",
        "Installer maintenant",
        "Téléchargez les meilleures applis d'aujourd'hui",
        "Installez les meilleures applis gratuites",
        "Pas maintenant",
        null,
        null,
        "Cliquez sur une appli pour l'installer de la boutique Google Play",
        "Merci d'avoir utilisé notre application!",
    });

    translations.put("ru", new String[] {
        "Да!",
        "Бесплатно",
        "Больше приложений",
        null,
        "Скачать",
        "Получи больше классных приложений для своего телефона!",
        "Ты бы хотел получать другие бесплатные программы?",
        "Тебя ждут классные бесплатные приложения!",
        "Скачать сейчас",
        "C\u043a\u0430\u0447\u0430\u0439 сегодня бесплатные приложения",
        "\u0421\u043a\u0430\u0447\u0430\u0439 лучшие бесплантые приложения",
        "Не сейчас",
        null,
        null,
        "Выбери приложение, чтобы скачать его с Google Play",
        "Спасибо, что ты используешь нашу программу.",
    });

    translations.put("es", new String[] {
        "¡Sí!",
        "Gratis",
        "Más aplicaciones gratis",
        null,
        "Descargar",
        "Obtén más aplicaciones fabulosas para tu teléfono",
        "¿Te gustaría descargar más aplicaciones gratis?",
        "Hay fabulosas aplicaciones gratis esperándote.",
        "Descargar ahora",
        "Descarga las ofertas de aplicaciones gratis para hoy",
        "Descarga las mejores aplicaciones gratis",
        "Ahora no",
        null,
        null,
        "Pulsa en una aplicación para descargarla del mercado Google Play",
        "¡Gracias por usar nuestra aplicación!",
    });

    translations.put("ja", new String[] {
        "はい！",
        "無料",
        "他の無料アプリ",
        null,
        "ダウンロード",
        "素晴らしいアプリをもっとあなたの電話にゲットしよう",
        "他の無料アプリを試されますか？",
        "無料のアプリがあなたをお待ちしております！",
        "今すぐダウンロード",
        "今日の無料アプリをダウンロード",
        "最高の無料アプリをダウンロード",
        "後で",
        null,
        null,
        "Google Playマーケットからクリックしてダウンロード",
        "当社のアプリをご使用頂きありがとうございます！",
    });

    // Unlike the other arrays with gaps, this one translates slot 3 and leaves slot 4 null. So
    // getString(4, "nl") returns the English "Download", while getString(3, "nl") returns the
    // Dutch sentence.
    translations.put("nl", new String[] {
        "Ja!",
        "Gratis",
        "Meer gratis apps",
        "We willen je graag een gratis app aanraden",
        null,
        "Zet meer goede apps op je telefoon",
        "Wil je meer gratis apps?",
        "Er staan een aantal goede gratis apps voor je klaar!",
        "Download nu",
        "Download de gratis apps van vandaag",
        "Download de beste gratis apps",
        "Niet nu",
        "App-promotie door AppBrain",
        "Aangeraden App",
        "Klik een app om hem te downloaden in de Google Play markt",
        "Dank je voor het gebruiken van onze app!",
    });
  }

  /**
   * @param index Index of the string.
   * @param locale "de", "fr", etc. or "" for the default
   */
  public static String getString(int index, String locale) {
    // Map the legacy ISO 639 codes for Hebrew and Indonesian to the current ones.
    if ("iw".equals(locale)) {
      // Reassigning the parameter changes only the local copy; from here on, a caller passing "iw"
      // is served from the "he" array. A null locale passes through both checks unchanged because
      // equals is called on the literal, not on the parameter.
      locale = "he";
    }
    // The same mapping for Indonesian, written as a conditional expression. The two checks are
    // independent, so their order does not matter. Every other value, including null and "",
    // passes through unchanged.
    String languageCode = "in".equals(locale) ? "id" : locale;
    // HashMap.get accepts null and returns null for a missing key, so a null or empty locale, or
    // any code without an entry, leads to the fallback below rather than an exception.
    String[] strings = translations.get(languageCode);
    // Whole-array fallback: the caller then gets English for every slot, not only for the slots a
    // translation lacks.
    if (strings == null) {
      // Example: getString(1, "xx") finds no entry for "xx" and returns "Free" from this array.
      strings = defaultStrings;
    }
    // index must be in 0..15. Anything outside that range, including negative values, throws
    // ArrayIndexOutOfBoundsException rather than returning a default.
    String result = strings[index];
    // Per-slot fallback: an array that exists but holds null at this index borrows the English
    // text. Example: getString(3, "fr") reads null from the French array and returns "We'd like to
    // recommend you a free app". The second read uses the same index, so it cannot go out of range
    // once the first read succeeded, as long as no translation array is longer than
    // defaultStrings.
    if (result == null) {
      result = defaultStrings[index];
    }
    // With the tables shown the result is never null, because every entry of defaultStrings is
    // non-null. It is either the translated text or the English text for the same slot.
    return result;
  }
}
