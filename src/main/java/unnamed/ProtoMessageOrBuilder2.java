/*
 * Redeclares the inherited default-instance getter with return type h, along with isInitialized.
 */
package unnamed;

public interface ProtoMessageOrBuilder2 extends BaseProtoMessageOrBuilder {

    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.h getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
