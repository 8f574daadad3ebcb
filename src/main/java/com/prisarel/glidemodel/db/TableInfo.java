/*
 * Registers the type mapping for each persisted entity class on a SQLCipherStorIOSQLite builder,
 * then builds the StorIO instance from it.
 */
package com.prisarel.glidemodel.db;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.entity.UserInfoEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.CityEntity;
import com.prisarel.glidemodel.db.entities.CityEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.GuideEntity;
import com.prisarel.glidemodel.db.entities.GuideEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.MessageEntity;
import com.prisarel.glidemodel.db.entities.MessageEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.ModelsEntity;
import com.prisarel.glidemodel.db.entities.ModelsEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.QuestionRefreshEntity;
import com.prisarel.glidemodel.db.entities.QuestionRefreshEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.ShadowEntity;
import com.prisarel.glidemodel.db.entities.ShadowEntitySQLiteTypeMapping;
import com.prisarel.glidemodel.db.entities.WageEntity;
import com.prisarel.glidemodel.db.entities.WageEntitySQLiteTypeMapping;

public class TableInfo {
    /**
     * Each addTypeMapping puts the class into the builder's map, so registering a class twice
     * keeps only the last mapping. Set the key, scheduler and interceptors on the builder before
     * calling this, because build reads them at that moment. When no finder was given, build
     * creates a TypeMappingFinderImpl and hands it these nine mappings. The result is returned as
     * a plain StorIOSQLite, so callers see only the base type.
     */
    public static StorIOSQLite buildTypeMapping(SQLCipherStorIOSQLite.CompleteBuilder completeBuilder) {
        completeBuilder.addTypeMapping(UserInfoEntity.class, new UserInfoEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(WageEntity.class, new WageEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(ShadowEntity.class, new ShadowEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(CityEntity.class, new CityEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(MessageEntity.class, new MessageEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(QuestionRefreshEntity.class, new QuestionRefreshEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(GuideEntity.class, new GuideEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(GeneralPurposeEntity.class, new GeneralPurposeEntitySQLiteTypeMapping());
        completeBuilder.addTypeMapping(ModelsEntity.class, new ModelsEntitySQLiteTypeMapping());
        return completeBuilder.build();
    }
}
