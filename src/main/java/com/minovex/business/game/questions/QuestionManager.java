/*
 * Routes each question request to a QuestionProvider chosen by game type, mode, difficulty layer
 * or gallery. Providers are kept in a lazily created static cache, so each asset is parsed once.
 * Normal requests go to either the per-mode asset or the layered question bank, depending on the
 * A/B config; active requests use the active asset, and gallery requests look questions up by id.
 * Every public method that reaches the cache is synchronized on the class, so the cache and
 * providers are touched only under that lock. A hard-coded fallback question and a grid-to-string
 * encoder complete the class.
 */
package com.minovex.business.game.questions;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.minovex.App;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionManager {

    /**
     * Keys differ by kind: layer_N for bank layers, question_gallery_ plus the id for galleries,
     * and the full config/question_ path with type and mode for normal and active providers.
     */
    private static ArrayMap<String, QuestionProvider> cache;

    public static synchronized QuestionBean getQuestion(GameType type, GameMode mode) {
        // An id of -1 selects the provider's current question rather than a specific one.
        return getQuestionAt(type, mode, -1);
    }

    public static synchronized QuestionBean getQuestionAt(GameType type, GameMode mode, int id) {
        Context context = App.getInstance();
        if (type == GameType.ACTIVE) {
            // Active questions ignore id and return the active provider's current question.
            return getActiveQuestion(context, mode);
        }
        return getNormalQuestion(context, mode, id);
    }

    private static synchronized QuestionBean getActiveQuestion(Context context, GameMode mode) {
        QuestionProvider provider = getProvider(context, GameType.ACTIVE, mode);
        return provider.getCurrentQuestion();
    }

    public static synchronized QuestionBean getQuestionFromBank(GameMode mode, int layer) {
        Context context = App.getInstance();
        QuestionProvider provider;
        // A layer of 0 or below uses the layer DynamicLayerManager currently holds for this mode.
        // A positive layer is used as given, subject to clamping in getLayerProvider.
        if (layer <= 0) {
            provider = getBankProvider(context, mode);
        } else {
            provider = getLayerProvider(context, mode, layer);
        }
        return provider.getCurrentQuestion();
    }

    /**
     * 获取静态关卡
     */
    public static synchronized QuestionBean getFallbackQuestion(GameMode mode) {

        // 初级 色号 id=1
        String easyString = "{\"id\":1,\"width\":5,\"height\":5,\"question\":\"xxxxxxxXoooooXxxxxxxxooxx\"," +
            "\"image\":{\"def\":{\"0\":\"FFAABB\",\"1\":\"AABBCC\"},\"colors\":\"AAABAQEAAAEBAAEAAQAAAAEBAAAAAQAAAQ==\"}}";

        // 中级
        String mediumString = "{\"id\":1,\"width\":5,\"height\":5,\"question\":\"xxxxxxxXoooooXxxxxxxxooxx\"," +
            "\"image\":{\"def\":{\"0\":\"FFAABB\",\"1\":\"AABBCC\"},\"colors\":\"AAABAQEAAAEBAAEAAQAAAAEBAAAAAQAAAQ==\"}}";

        // 高级
        String hardString = "{\"id\":1,\"width\":5,\"height\":5,\"question\":\"xxxxxxxXoooooXxxxxxxxooxx\"," +
            "\"image\":{\"def\":{\"0\":\"FFAABB\",\"1\":\"AABBCC\"},\"colors\":\"AAABAQEAAAEBAAEAAQAAAAEBAAAAAQAAAQ==\"}}";

        // 专家
        String expertString = "{\"id\":1,\"width\":5,\"height\":5,\"question\":\"xxxxxxxXoooooXxxxxxxxooxx\"," +
            "\"image\":{\"def\":{\"0\":\"FFAABB\",\"1\":\"AABBCC\"},\"colors\":\"AAABAQEAAAEBAAEAAQAAAAEBAAAAAQAAAQ==\"}}";

        String[] easy = new String[]{easyString,};
        String[] medium = new String[]{mediumString,};
        String[] hard = new String[]{hardString,};
        String[] expert = new String[]{expertString,};

        String[] use = null;

        if (mode == GameMode.EASY) {
            use = easy;
        } else if (mode == GameMode.MEDIUM) {
            use = medium;
        } else if (mode == GameMode.HARD) {
            use = hard;
        } else if (mode == GameMode.EXPERT) {
            use = expert;
        }

        // Any mode other than the four listed has no fallback and returns null.
        if (use == null) return null;

        // Each array holds one entry, so the same string is picked every time.
        String data = use[new Random().nextInt(use.length)];

        try {
            JSONObject object = new JSONObject(data);
            // Passing mode forces the parsed question to this mode instead of deriving it from the
            // grid size.
            return AssetQuestionProvider.parseQuestion(object, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取普通模式的题目
     */
    private static synchronized QuestionBean getNormalQuestion(Context context, GameMode mode, int id) {
        QuestionProvider questionProvider;
        // When the A/B config's new question type is 99, normal play draws from the layered bank
        // instead of the per-mode asset.
        if (AbTestConfig.getInstance().getNewQType() == 99) {
            questionProvider = getBankProvider(context, mode);
        } else {
            questionProvider = getProvider(context, GameType.NORMAL, mode);
        }
        return pickQuestion(questionProvider, id);
    }

    private static QuestionBean pickQuestion(QuestionProvider provider, int id) {
        // An id of 0 or below asks for the current question. An id the provider does not hold also
        // falls back to the current question rather than returning null.
        if (id <= 0) {
            return provider.getCurrentQuestion();
        }
        QuestionBean ret = provider.getQuestionById(id);
        if (ret == null) {
            // 未找到
            ret = provider.getCurrentQuestion();
        }
        return ret;
    }


    private static QuestionProvider getBankProvider(Context context, GameMode mode) {
        DynamicLayerManager manager = DynamicLayerManager.getInstance();
        int layer = manager.getLayer(mode);
        return getLayerProvider(context, mode, layer);
    }

    private static QuestionProvider getLayerProvider(Context context, GameMode mode, int layer) {
        if (cache == null) {
            cache = new ArrayMap<>();
        }
        // Clamps the layer into 0..fileCount: -2 becomes 0, and 12 with 10 bank files becomes 10,
        // which loads config/dynamic_qb/layer_10.
        layer = Math.max(0, layer);
        int fileCount = DynamicLayerManager.getInstance().getQuestionBankCount();
        layer = Math.min(layer, fileCount);
        // The key holds only the layer, so the mode used to first build a layer's provider is the
        // mode that provider keeps for later calls with any mode.
        String key = "layer_" + layer;
        QuestionProvider provider = cache.getOrDefault(key, null);
        if (provider == null) {
            String fullKey = "config/dynamic_qb/" + key;
            provider = new AssetQuestionProvider(context, fullKey, mode);
            cache.put(key, provider);
        }
        return provider;
    }


    /**
     * 获取画廊中的题目
     *
     * @param currentBigImgIndex 题目ID
     */
    public static synchronized QuestionBean getGalleryQuestion(int currentBigImgIndex, String galleryId) {
        return getGalleryQuestionIn(App.getInstance(), currentBigImgIndex, galleryId);
    }

    /**
     * 获取画廊中的题目
     *
     * @param currentBigImgIndex 题目ID
     */
    public static synchronized QuestionBean getGalleryQuestionIn(Context context, int currentBigImgIndex, String galleryId) {
        QuestionProvider questionProvider = getGalleryProvider(context, galleryId);
        return questionProvider.getQuestionById(currentBigImgIndex);
    }

    private static QuestionProvider getGalleryProvider(Context context, String galleryId) {
        if (cache == null) {
            cache = new ArrayMap<>();
        }
        // Gallery providers are built without a mode, so each question's mode comes from its width
        // and height.
        String key = "question_gallery_" + galleryId;
        QuestionProvider provider = cache.getOrDefault(key, null);
        if (provider == null) {
            String fullKey = "config/" + key;
            provider = new AssetQuestionProvider(context, fullKey);
            cache.put(key, provider);
        }
        return provider;
    }

    private static QuestionProvider getProvider(Context context, @NonNull GameType type, @NonNull GameMode mode) {
        if (cache == null) {
            cache = new ArrayMap<>();
        }
        // Type and mode names are lowercased, and the resulting asset path doubles as the cache
        // key.
        String key = type.getName().toLowerCase() + "_" + mode.getName().toLowerCase();
        String fullKey = "config/question_" + key;

        QuestionProvider provider = cache.getOrDefault(fullKey, null);
        if (provider == null) {
            provider = new AssetQuestionProvider(context, fullKey);
            cache.put(fullKey, provider);
        }
        return provider;
    }

    public static synchronized void advanceQuestion(@NonNull GameMode mode) {
        // Only the NORMAL asset provider for this mode is advanced; the bank and active providers
        // keep their stored positions.
        QuestionProvider provider = getProvider(App.getInstance(), GameType.NORMAL, mode);
        provider.advance();
    }

    public static String toQuestionString(GameData gameData) {
        if (gameData == null) {
            return "";
        }
        String question = gameData.getQuestion();
        // A stored question string is returned as is; the cells are encoded only when that string
        // is null or empty.
        if (!TextUtils.isEmpty(question)) {
            return question;
        }
        List<CellData> cellDataList = gameData.getCellDataList();
        if (cellDataList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CellData cellData : cellDataList) {
            int ans = cellData.getAnswerNum();
            // Case marks editability and the letter marks the answer: an editable cell with answer
            // 1 gives x, and a fixed cell with any other answer gives O, so an editable 1 followed
            // by a fixed 0 encodes as xO.
            if (cellData.isCanEdit()) {
                if (ans == 1) {
                    builder.append('x');
                } else {
                    builder.append('o');
                }
            } else {
                if (ans == 1) {
                    builder.append('X');
                } else {
                    builder.append('O');
                }
            }
        }
        return builder.toString();
    }
}
