package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Product extends GeneratedMessageLite<
    Product, Product.LinkItemBuilder> implements
    // @@protoc_insertion_point(message_implements:Product)
    MessageLiteOrBuilder {
  private Product() {
  }
  public static final int ID_FIELD_NUMBER = 1;
  private String id_ = "";
  /**
   * <code>string id = 1;</code>
   * @return The id.
   */
  public String getId() {
    return id_;
  }

  public static final int TITLE_FIELD_NUMBER = 2;
  private String title_ = "";
  /**
   * <code>string title = 2;</code>
   * @return The title.
   */
  public String getTitle() {
    return title_;
  }

  public static final int LINK_FIELD_NUMBER = 3;
  private String link_ = "";
  /**
   * <code>string link = 3;</code>
   * @return The link.
   */
  public String getLink() {
    return link_;
  }

  public static final int LOGO_FIELD_NUMBER = 4;
  private ByteString logo_ = ByteString.EMPTY;
  /**
   * <code>bytes logo = 4;</code>
   * @return The logo.
   */
  public ByteString getLogo() {
    return logo_;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Product();
      }
      case NEW_BUILDER: {
        return new LinkItemBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "title_",
            "link_",
            "logo_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208" +
              "\u0002\u0208\u0003\u0208\u0004\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Product> parser = PARSER;
        if (parser == null) {
          synchronized (Product.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Product>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:Product)
  private static final Product DEFAULT_INSTANCE;
  static {
    Product defaultInstance = new Product();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Product.class, defaultInstance);
  }

  public static Product getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Product> PARSER;

  /**
   * Protobuf type {@code Product}
   */
  public static final class LinkItemBuilder extends
      Builder<
        Product, LinkItemBuilder> implements
      // @@protoc_insertion_point(builder_implements:Product)
      MessageLiteOrBuilder {
    private LinkItemBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }


}
